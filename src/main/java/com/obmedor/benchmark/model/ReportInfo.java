/*
 * Holds a report's link, image, title, summary, content and enabled flag in public fields, with no
 * parsing logic.
 */
package com.obmedor.benchmark.model;

public class ReportInfo {
    public String url;
    public String imageUrl;
    public String title;
    public String summary;
    public String content;
    public boolean enabled;

    public ReportInfo() {

    }
}
