/*
 * Audio message content: the file URL and its length in whole seconds as an int, so 75 means one
 * minute fifteen seconds.
 */
package com.callalin.entity.message;

/**
 * Content of an audio message: the file and its length in seconds.
 */
public class AudioMessage {
    private String url;
    private int duration;

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
