// Stand-in for com.tencent.imsdk.v2.V2TIMSDKConfig of the Tencent IM SDK (its native core cannot load
// here). The getter is there because Kotlin's "config.logLevel = 4" needs a getter/setter pair.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
