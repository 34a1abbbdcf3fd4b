// Stand-in for com.tencent.imsdk.v2.V2TIMOfflinePushInfo of the Tencent IM SDK (its native core cannot
// load here). The in-process relay has no offline push channel (a peer's messages wait in its
// history instead), so the values are only held with the message being sent.
package com.tencent.imsdk.v2;

/**
 * There are only setters here; the SDK's class also has getTitle, getDesc and getExt.
 */
public class V2TIMOfflinePushInfo {
    private String title;
    private String desc;
    private byte[] ext;
    private String androidOPPOChannelID;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidOPPOChannelID(String channelID) {
        this.androidOPPOChannelID = channelID;
    }
}
