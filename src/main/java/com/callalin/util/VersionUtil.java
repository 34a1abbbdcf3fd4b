/*
 * Opens the store details page for this app's package name via AppUtils.openExternalUrl; a null
 * context does nothing.
 */
package com.callalin.util;

import android.content.Context;

import utils.AppUtils;

/**
 * Updating the app: its page in the app store.
 */
public class VersionUtil {
    public static void checkUpdate(Context context) {
        if (context == null) {
            return;
        }
        AppUtils.openExternalUrl(context, "market://details?id=" + context.getPackageName());
    }
}
