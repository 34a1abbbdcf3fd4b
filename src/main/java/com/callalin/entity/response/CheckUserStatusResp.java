package com.callalin.entity.response;

/**
 * The account state; the app reads no field of it.
 */
public class CheckUserStatusResp {
}
