// Stand-in for com.tencent.imsdk.v2.V2TIMSendCallback of the Tencent IM SDK (its native core cannot
// load here). Declared without a type parameter because TencentImHelper implements it raw
// ("object : V2TIMSendCallback"), which Kotlin only accepts for a non-generic interface.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback extends V2TIMValueCallback<V2TIMMessage> {
    void onProgress(int progress);
}
