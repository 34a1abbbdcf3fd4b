package com.callalin.entity.request;

/**
 * Body of the request for asking whether the mini-game is shown; it carries only the common ApiRequest fields.
 */
public class GameShowInfoRequest extends ApiRequest {
}
