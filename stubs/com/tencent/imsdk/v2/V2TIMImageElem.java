// Stand-in for com.tencent.imsdk.v2.V2TIMImageElem of the Tencent IM SDK (its native core cannot load
// here). In-process the picture is not uploaded, so both sides read the sender's local path.
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
