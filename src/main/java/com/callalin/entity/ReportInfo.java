/*
 * One String field, so the report type serializes whole for the extra; its text is also its only
 * identifier.
 */
package com.callalin.entity;

import java.io.Serializable;

/**
 * A report type. Serializable because it travels in the "REPORT_DATA" extra.
 */
public class ReportInfo implements Serializable {
    private String reportContent;

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }
}
