/*
 * Pairs a category name with a page number and page size. These are the same paging values
 * PagingApiRequest holds, but they are declared here directly on an ApiRequest subclass.
 */
package com.callalin.entity.request;

/**
 * Body of the request for one page of emoji of a category.
 */
public class EmojiQueryRequest extends ApiRequest {
    /** The category whose emoji are listed. */
    private String categoryName;

    /** Page, from 1. */
    private int pageIndex;

    /** Items per page. */
    private int pageSize;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Both page ints default to 0 when unset, and 0 is below the first page, so callers must set
     * pageIndex to at least 1.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
