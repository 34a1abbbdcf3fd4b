// Stand-in for com.tencent.imsdk.v2.V2TIMCallback of the Tencent IM SDK (its native core cannot load
// here). Results are delivered on the Android main thread, see LocalImRelay.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
