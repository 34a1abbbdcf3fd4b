/*
 * Carries one post for display: text, media type and media list, author uid, publish time, state
 * and like data. It also keeps client-side flags for expansion and translation progress. Most
 * members are plain accessors. A few derive values: the media type becomes a list view type, the
 * state becomes a refuted flag, and the text becomes a span builder that is never null.
 */
package com.callalin.entity;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import ga.TranslationState;

import java.util.List;

public class PostResponseInfo {
    private String mediaType;
    private String text;
    private long postId;
    private long uid;
    private long publishTime;
    private boolean isLiked;
    private String postState;
    private int viewType;
    private int likeCount;
    private boolean isExpanded;

    /**
     * Both lists stay null until their setters run. The getters hand back the stored list itself,
     * so callers must check for null, and any changes they make show up here.
     */
    private List<LikeUserInfo> likeUserInfoList;
    private List<MediaInfo> mediaInfoList;
    /**
     * Starts at TranslationState.START, so a newly built post reports that state until
     * setTranslationState is called.
     */
    private TranslationState translationState = TranslationState.START;

    public int getLikeCount() {
        return likeCount;
    }

    public List<LikeUserInfo> getLikeUserInfoList() {
        return likeUserInfoList;
    }

    public List<MediaInfo> getMediaInfoList() {
        return mediaInfoList;
    }

    public String getMediaType() {
        return mediaType;
    }

    public long getPostId() {
        return postId;
    }

    public String getPostState() {
        return postState;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getText() {
        return text;
    }

    public SpannableStringBuilder getTextSpan() {
        // Null and empty text both give an empty builder. Each call builds a new builder, so spans
        // added to it are not kept on this object.
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        return new SpannableStringBuilder(text);
    }

    public TranslationState getTranslationState() {
        return translationState;
    }

    public long getUid() {
        return uid;
    }

    public int getViewType() {
        // Uses an exact, case-sensitive match: "IMAGE" gives 1, while "image", "VIDEO" or a null
        // media type give 0.
        if(TextUtils.equals(mediaType, "IMAGE")) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isRefuted() {
        // The comparison is case-sensitive and null-safe, so a null postState reads as not
        // refuted.
        return TextUtils.equals(postState, "REFUTED");
    }

    private boolean isShowCheckAll;

    public boolean isShowCheckAll() {
        return isShowCheckAll;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeUserInfoList(List<LikeUserInfo> likeUserInfoList) {
        this.likeUserInfoList = likeUserInfoList;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }


    public void setPostId(long postId) {
        this.postId = postId;
    }


    public void setPostState(String postState) {
        this.postState = postState;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setTranslationState(TranslationState translationState) {
        this.translationState = translationState;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
