package com.callalin.entity.request;

/**
 * Body of the request for image censoring; it carries only the common ApiRequest fields.
 */
public class ImageCensorRequest extends ApiRequest {
}
