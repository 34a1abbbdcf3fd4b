/*
 * The visitor count is kept apart from the list, so it is not derived from recentVisitors.size().
 */
package com.callalin.entity;

import java.util.List;

/**
 * The visitor count and the most recent visitors.
 */
public class RecentVisitResp {
    private int visitorCount;
    private List<RecentVisitorInfo> recentVisitors;

    public List<RecentVisitorInfo> getRecentVisitors() {
        return recentVisitors;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setRecentVisitors(List<RecentVisitorInfo> recentVisitors) {
        this.recentVisitors = recentVisitors;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }
}
