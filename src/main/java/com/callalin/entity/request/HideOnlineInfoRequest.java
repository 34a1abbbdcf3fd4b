/*
 * Request carrying the hide-online flag; UserInfo.isHideOnlineStatus reads only the value 1 as
 * hidden.
 */
package com.callalin.entity.request;

public class HideOnlineInfoRequest extends ApiRequest {
    private int hideOnlineStatus;

    public int getHideOnlineStatus() {
        return hideOnlineStatus;
    }

    public void setHideOnlineStatus(int hideOnlineStatus) {
        this.hideOnlineStatus = hideOnlineStatus;
    }
}
