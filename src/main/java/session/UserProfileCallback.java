/*
 * Every method has an empty default body, so an implementation overrides only the events it cares
 * about. onStart, onSuccess and onFailure go to the one requester, and onProfileChanged goes to
 * registered listeners.
 */
package session;

import com.callalin.entity.response.UserProfileInfo;

/**
 * Hears about other users' profiles: a requested profile starts loading and arrives (onSuccess),
 * and any newly loaded profile is announced to the registered listeners (onProfileChanged).
 */
public interface UserProfileCallback {
    default void onStart() {
    }

    default void onSuccess(UserProfileInfo profile) {
    }

    default void onProfileChanged(UserProfileInfo profile) {
    }

    /** The requested profile could not be loaded (the account is gone, or no connection). */
    default void onFailure() {
    }
}
