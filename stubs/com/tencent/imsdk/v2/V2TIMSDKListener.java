// Stand-in for com.tencent.imsdk.v2.V2TIMSDKListener of the Tencent IM SDK (its native core cannot
// load here). The in-process relay reports onConnecting/onConnectSuccess after initSDK; the other
// events (kick-off, expired sig, profile change) never happen in-process.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
