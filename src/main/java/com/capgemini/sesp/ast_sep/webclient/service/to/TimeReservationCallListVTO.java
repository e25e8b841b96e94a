/*
 * Holds one row of a call list as ten string fields, each returned and replaced through a plain
 * getter and setter with no checks. Every value stays text and is null until its setter runs.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class TimeReservationCallListVTO {

	/**
	 * Only the default constructor exists, so a new row has every field null until filled.
	 */
	private String caseId;
	private String lockedBy;
	private String lastContact;
	private String caseType;
	private String customerName;
	private String milestoneArea;
	/**
	 * These four fields, like the rest, are stored and returned unchanged; no code here relates
	 * them to each other.
	 */
	private String caBefFv;
	private String caAftFv;
	private String dtcAftFv;
	private String eveCaAftFv;
	
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	public String getLockedBy() {
		return lockedBy;
	}
	public void setLockedBy(String lockedBy) {
		this.lockedBy = lockedBy;
	}
	public String getLastContact() {
		return lastContact;
	}
	public void setLastContact(String lastContact) {
		this.lastContact = lastContact;
	}
	public String getCaseType() {
		return caseType;
	}
	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getMilestoneArea() {
		return milestoneArea;
	}
	public void setMilestoneArea(String milestoneArea) {
		this.milestoneArea = milestoneArea;
	}
	public String getCaBefFv() {
		return caBefFv;
	}
	public void setCaBefFv(String caBefFv) {
		this.caBefFv = caBefFv;
	}
	public String getCaAftFv() {
		return caAftFv;
	}
	public void setCaAftFv(String caAftFv) {
		this.caAftFv = caAftFv;
	}
	public String getDtcAftFv() {
		return dtcAftFv;
	}
	public void setDtcAftFv(String dtcAftFv) {
		this.dtcAftFv = dtcAftFv;
	}
	public String getEveCaAftFv() {
		return eveCaAftFv;
	}
	public void setEveCaAftFv(String eveCaAftFv) {
		// Plain assignment with no validation, as in every setter of this class.
		this.eveCaAftFv = eveCaAftFv;
	}


	
}
