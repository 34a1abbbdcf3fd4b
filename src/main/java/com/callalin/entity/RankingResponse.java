/*
 * Its own envelope rather than an ApiResponse, but it reuses ApiResponse.CODE_SUCCESS, so both
 * judge success the same way.
 */
package com.callalin.entity;

import com.callalin.entity.response.ApiResponse;

import java.util.List;

/**
 * A gift ranking returned as a bare envelope {code, msg, data}, not wrapped in ApiResponse. As with
 * ApiResponse, code 0 is success; data is the ranked users.
 */
public class RankingResponse {
    private int code;
    private String msg;
    private List<RankUserInfo> data;

    public int getCode() {
        return code;
    }

    public List<RankUserInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Success depends on code alone. data is not checked here and may still be null or empty.
     */
    public boolean isSuccess() {
        return code == ApiResponse.CODE_SUCCESS;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<RankUserInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
