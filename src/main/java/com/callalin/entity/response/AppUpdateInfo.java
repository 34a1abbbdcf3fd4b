package com.callalin.entity.response;

/**
 * Result of the version check; the app reads no field of it.
 */
public class AppUpdateInfo {
}
