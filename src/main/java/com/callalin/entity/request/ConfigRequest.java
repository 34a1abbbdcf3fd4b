package com.callalin.entity.request;

/**
 * Body of the request for the public configuration query; it carries only the common ApiRequest fields.
 */
public class ConfigRequest extends ApiRequest {
}
