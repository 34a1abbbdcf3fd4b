/*
 * Each callback receives the moment's list position and its data, except onLikeInfoClick, which
 * gets only the liker.
 */
package com.callalin.interfaces;

import com.callalin.entity.LikeUserInfo;
import com.callalin.entity.MediaInfo;
import com.callalin.entity.PostResponseInfo;

import java.util.List;

/**
 * What can be done on one moment of a list: report it, delete it (own moments), like or unlike
 * it, open its pictures, or open the profile of someone who liked it.
 */
public interface MomentItemActionListener {
    void onReportClick(int position, PostResponseInfo info);

    void onDeleteClick(int position, PostResponseInfo info);

    void onLikeClick(int position, PostResponseInfo info);

    /**
     * Receives the moment's media list rather than the PostResponseInfo.
     */
    void onImageClick(int position, List<MediaInfo> list);

    /**
     * Has no position, because it refers to a liker rather than a list row.
     */
    void onLikeInfoClick(LikeUserInfo info);
}
