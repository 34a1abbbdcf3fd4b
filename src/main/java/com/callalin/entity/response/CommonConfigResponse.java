package com.callalin.entity.response;

/**
 * The public configuration; the app reads no field of it.
 */
public class CommonConfigResponse {
}
