/*
 * Serves as the base for list requests, so subclasses inherit the page number and page size.
 */
package com.callalin.entity.request;

/**
 * Request for one page of a list; pages start at 1.
 */
public class PagingApiRequest extends ApiRequest {
    /**
     * Both fields are ints defaulting to 0, so an unset pageIndex falls below the first page.
     */
    private int pageIndex;
    private int pageSize;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
