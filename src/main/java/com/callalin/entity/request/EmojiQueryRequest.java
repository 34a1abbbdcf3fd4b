package com.callalin.entity.request;

/**
 * Body of the request for the emoji-by-category query; it carries only the common ApiRequest fields.
 */
public class EmojiQueryRequest extends ApiRequest {
}
