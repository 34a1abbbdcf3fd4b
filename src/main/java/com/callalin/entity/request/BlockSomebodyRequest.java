package com.callalin.entity.request;

/**
 * Body of the request for blocking a user; it carries only the common ApiRequest fields.
 */
public class BlockSomebodyRequest extends ApiRequest {
}
