package com.callalin.entity.request;

/**
 * Body of the request for saving a room's first message; it carries only the common ApiRequest fields.
 */
public class SaveBottleMessageRequest extends ApiRequest {
}
