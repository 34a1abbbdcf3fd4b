// Stand-in for Huawei HMS Push Kit's com.huawei.hms.push.RemoteMessage (com.huawei.hms:push,
// not served): holds the message bundle.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    @Override
    public String toString() {
        return "RemoteMessage" + bundle;
    }
}
