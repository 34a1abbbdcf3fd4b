package com.callalin.interfaces;

import android.view.View;

import message.ChatMessage;

/**
 * 消息交互回调接口。
 * 包括消息项点击、长按、重发、头像点击以及提示条点击等事件。
 */
public interface MessageActionListener {

    /**
     * 消息项点击事件。
     *
     * @param message 被点击的消息实体
     */
    void onItemClick(ChatMessage message);

    /**
     * 用户头像点击事件。
     *
     * @param userId 被点击用户的 userId
     */
    void onUserAvatarClick(String userId);

    /**
     * 消息项长按事件。
     *
     * @param view    被长按的视图
     * @param message 被长按的消息实体
     */
    void onLongClick(View view, ChatMessage message);

    /**
     * 重发消息点击事件。
     *
     * @param message 待重发的消息实体
     */
    void onResendClick(ChatMessage message);

    /**
     * 通知提示条点击事件。
     */
    void onNotificationHintClick();
}
