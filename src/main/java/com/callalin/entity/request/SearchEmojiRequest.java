package com.callalin.entity.request;

/**
 * Body of the request for searching emojis; it carries only the common ApiRequest fields.
 */
public class SearchEmojiRequest extends ApiRequest {
}
