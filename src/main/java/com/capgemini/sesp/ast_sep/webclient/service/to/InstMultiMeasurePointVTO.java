/*
 * A mutable bean for one row that links an installation, by instId, to the point identified by
 * mupmepId, together with that point's code, type, utility and status as text. Both ids are Long
 * wrappers that start null and are set separately, so a row may carry one id without the other.
 * Setters copy nothing and check nothing.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

/**
 * Measurepoint or multipoint of an installation.
 */
public class InstMultiMeasurePointVTO {

    private Long instId;
    private Long mupmepId;
    private String code;
    private String type;
    private String utility;
    private String status;

    public Long getInstId() {
        return instId;
    }

    public void setInstId(final Long instId) {
        this.instId = instId;
    }

    public Long getMupmepId() {
        return mupmepId;
    }

    public void setMupmepId(final Long mupmepId) {
        this.mupmepId = mupmepId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getUtility() {
        return utility;
    }

    public void setUtility(final String utility) {
        this.utility = utility;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
