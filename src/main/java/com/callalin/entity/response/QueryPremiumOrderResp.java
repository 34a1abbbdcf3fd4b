/*
 * Holds a state string and its text description. There is no isSuccess helper here, so callers
 * compare getState() with the literal states.
 */
package com.callalin.entity.response;

/**
 * State of a premium order ("SUCCESS", "FAIL", "USED" or "PENDING") and its description.
 */
public class QueryPremiumOrderResp {
    /**
     * Has no constants here; "USED" and "PENDING" exist only as plain strings.
     */
    private String state;
    private String stateDesc;

    public String getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
}
