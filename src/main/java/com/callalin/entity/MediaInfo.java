/*
 * Holds one image URL and is Parcelable so that lists of it can ride in an intent.
 */
package com.callalin.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a post. Parcelable because the preview screen gets the list in the "media_list"
 * extra.
 */
public class MediaInfo implements Parcelable {
    private String mediaUrl;

    public MediaInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. A new field must go into both in the
     * same position, or later values land in the wrong field.
     */
    protected MediaInfo(Parcel in) {
        mediaUrl = in.readString();
    }

    /**
     * The static CREATOR that Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a MediaInfo without a URL still round-trips, as null.
        dest.writeString(mediaUrl);
    }
}
