package com.callalin.entity.response;

/**
 * The user's country; the app reads no field of it.
 */
public class RegionInfo {
}
