package com.callalin.entity.response;

/**
 * A captcha image; the app reads no field of it.
 */
public class CaptchaImageResp {
}
