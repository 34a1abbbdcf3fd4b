/*
 * Receives the IM connection's events: connect results, being kicked offline, login, profile
 * changes, new messages and conversation list changes. Every method has an empty default, so an
 * implementation overrides only the events it reacts to.
 */
package ia;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Events of the IM connection that TencentImHelper passes on; a listener overrides the ones it
 * needs.
 */
public interface ImEventListener {
    default void onConnectFailed(int code, String error) {
    }

    default void onConnectSuccess() {
    }

    default void onKickedOffline() {
    }

    default void onUserInfoChanged() {
    }

    default void onLoginSuccess() {
    }

    default void onNewMessage(V2TIMMessage message) {
    }

    default void onConversationChanged(List<V2TIMConversation> conversations) {
    }
}
