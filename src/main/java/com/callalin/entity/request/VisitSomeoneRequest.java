package com.callalin.entity.request;

/**
 * Body of the request for recording a profile visit; it carries only the common ApiRequest fields.
 */
public class VisitSomeoneRequest extends ApiRequest {
}
