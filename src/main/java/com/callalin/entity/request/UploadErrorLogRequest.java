package com.callalin.entity.request;

/**
 * Body of the request for uploading an error log; it carries only the common ApiRequest fields.
 */
public class UploadErrorLogRequest extends ApiRequest {
}
