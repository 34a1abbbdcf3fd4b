/*
 * Adds a single token string to the common fields, and nothing else identifies the user in this
 * body.
 */
package com.callalin.entity.request;

/**
 * Carrier one-key login; token is the carrier's login token.
 */
public class OneKeyLoginRequest extends ApiRequest {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
