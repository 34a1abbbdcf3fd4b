// Stand-in for com.tencent.imsdk.v2.V2TIMSoundElem of the Tencent IM SDK (its native core cannot load
// here). In-process the recording is not uploaded, so both sides read the sender's local path.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem {
    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
