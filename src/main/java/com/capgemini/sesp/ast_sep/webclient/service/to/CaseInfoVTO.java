/*
 * Carries one information entry of a case: its type, text, timestamp, the signature of the user
 * and its source. Each is a string that its setter stores and its getter returns unchanged.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Information entry of a case.
 */
public class CaseInfoVTO {

    private String infoType;
    private String text;
    /**
     * Kept as a string, and no date parsing or ordering happens in this class.
     */
    private String timestamp;
    private String userSignature;
    private String source;

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(final String infoType) {
        this.infoType = infoType;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(final String userSignature) {
        this.userSignature = userSignature;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }
}
