package com.obmedor.benchmark.database;

/**
 * A message of the message center (a row of MessageTable). Two messages are equal when their ids
 * are, so a list that already holds a message does not take it twice.
 */
public class MessageInfo {

    public final String id;
    public final String title;
    /** The summary, shown under the title in the list. */
    public final String description;
    public final String content;
    public final String url;
    /** Whether content is HTML (is_html 1) rather than plain text. */
    public final boolean isHtml;

    public MessageInfo(String id, String title, String summary, String content, String url, int isHtml) {
        this.id = id;
        this.title = title;
        this.description = summary;
        this.content = content;
        this.url = url;
        this.isHtml = isHtml == 1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageInfo && id != null && id.equals(((MessageInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
