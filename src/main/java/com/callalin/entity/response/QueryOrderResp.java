/*
 * Holds one state string; isSuccess tests it for the success value.
 */
package com.callalin.entity.response;

/**
 * State of a coin order: "SUCCESS", "FAIL", or any other value while it is still pending.
 */
public class QueryOrderResp {
    public static final String STATE_SUCCESS = "SUCCESS";
    /**
     * Callers compare getState() with this constant to tell a failure from a pending order.
     */
    public static final String STATE_FAIL = "FAIL";

    private String state;

    public String getState() {
        return state;
    }

    public boolean isSuccess() {
        // equals is called on the constant, so a null state gives false instead of throwing.
        return STATE_SUCCESS.equals(state);
    }

    public void setState(String state) {
        this.state = state;
    }
}
