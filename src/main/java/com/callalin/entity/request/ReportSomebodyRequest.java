/*
 * Combines a ReportInfo object with the reported user's numeric id and a list of image URL
 * strings.
 */
package com.callalin.entity.request;

import com.callalin.entity.ReportInfo;
import java.util.List;

/**
 * Reports a user: the report type, the reported user and the URLs of the uploaded evidence
 * images.
 */
public class ReportSomebodyRequest extends ApiRequest {
    private ReportInfo reportInfo;
    /**
     * The reporteeUid field defaults to 0 when unset.
     */
    private long reporteeUid;
    /**
     * The list is stored as passed and not copied, so changing it after setImageList also changes
     * what this request holds; it stays null until set.
     */
    private List<String> imageList;

    public List<String> getImageList() {
        return imageList;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public long getReporteeUid() {
        return reporteeUid;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setReporteeUid(long reporteeUid) {
        this.reporteeUid = reporteeUid;
    }
}
