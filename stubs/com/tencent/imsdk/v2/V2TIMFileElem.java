// Stand-in for com.tencent.imsdk.v2.V2TIMFileElem of the Tencent IM SDK (its native core cannot load
// here). In-process the file is not uploaded, so both sides read the sender's local path.
package com.tencent.imsdk.v2;

public class V2TIMFileElem {
    private final String path;
    private final String fileName;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
