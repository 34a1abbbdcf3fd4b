package com.callalin.entity.request;

/**
 * Body of the request for querying a premium order; it carries only the common ApiRequest fields.
 */
public class QueryOrderStateRequest extends ApiRequest {
}
