// Stand-in for com.tencent.imsdk.v2.V2TIMCustomElem of the Tencent IM SDK (its native core cannot load
// here).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
