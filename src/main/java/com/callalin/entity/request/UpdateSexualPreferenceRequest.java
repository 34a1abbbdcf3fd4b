/*
 * Adds one preference string; a field with the same name also appears in the bottle pick, throw
 * and preference update requests.
 */
package com.callalin.entity.request;

/**
 * Sets whom the user wants to match ("male", "female" or "both").
 */
public class UpdateSexualPreferenceRequest extends ApiRequest {
    private String sexualPreference;

    public String getSexualPreference() {
        return sexualPreference;
    }

    public void setSexualPreference(String sexualPreference) {
        this.sexualPreference = sexualPreference;
    }
}
