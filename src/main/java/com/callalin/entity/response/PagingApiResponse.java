package com.callalin.entity.response;

/**
 * Envelope of a paged list. It has the same code, msg and data as ApiResponse (data is the page),
 * so the same observers handle both.
 */
public class PagingApiResponse<T> extends ApiResponse<T> {
}
