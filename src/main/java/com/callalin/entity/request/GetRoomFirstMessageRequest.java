package com.callalin.entity.request;

/**
 * Body of the request for fetching a room's first message; it carries only the common ApiRequest fields.
 */
public class GetRoomFirstMessageRequest extends ApiRequest {
}
