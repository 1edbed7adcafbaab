/*
 * An immutable value whose three fields are set once in the constructor, in the same order as the
 * parameters of MainPresenter.reportReadTime.
 */
package com.quadabex.bmrir.d;

/** A book's reading time, sent with event 1008. */
public class ReportReadTimeData {
    private final String bookId;
    private final long readTime;
    private final long startTime;

    public ReportReadTimeData(String bookId, long readTime, long startTime) {
        this.bookId = bookId;
        this.readTime = readTime;
        this.startTime = startTime;
    }

    public String getBookId() {
        return bookId;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
