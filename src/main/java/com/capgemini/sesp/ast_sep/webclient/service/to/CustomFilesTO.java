/*
 * Describes one file record by id, timestamp, type, status, size, record count and bytes read, as
 * plain properties with getters and setters. The pie chart helper reads only the status, as each
 * slice label, and the record count, as its value, so those two fields shape the files and
 * messages charts.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class CustomFilesTO {

    private Long id;
    private String timeStamp;
    private String fileType;
    private String status;
    private Long fileSize;
    /**
     * The three counts are Long wrappers, so each may be null when unset.
     */
    private Long recordCount;
    private Long bytesRead;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(final String fileType) {
        this.fileType = fileType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(final Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(final Long recordCount) {
        this.recordCount = recordCount;
    }

    public Long getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(final Long bytesRead) {
        this.bytesRead = bytesRead;
    }
}
