/*
 * The class is generic over T, the payload type, so one envelope class serves every endpoint. The
 * setters fill code, msg and data, and the getters hand them back unchanged.
 */
package com.callalin.entity.response;

/**
 * The server's reply envelope {code, msg, data}. No caller compares the code with a success value
 * (they only test isSuccess and the negative error codes), so code 0 is taken as success and
 * every other code as a failure whose reason is in msg.
 */
public class ApiResponse<T> {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Tests against CODE_SUCCESS alone, so any non-zero code, positive or negative, reads as a
     * failure.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
