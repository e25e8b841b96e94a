/*
 * Carries dashboard values as a plain mutable bean: each field has one getter and one setter that
 * return or replace it with no checks or conversion. Most values are held as strings, including
 * counts, sizes and the fields whose names end in XML, so any parsing or number formatting is left
 * to callers. The five counters woSentToPda, lockedUsers, totalUsers, successfullLogin and
 * failedLogin start at "0", while every other field starts null. A reader therefore sees a zero
 * count for those five but null for any other string or list that was never set.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

import java.util.List;

public class SystemDashboardTO {

	/**
	 * The eight fields from here through trnsSvrCPU stay null until set; getters return null
	 * rather than an empty or zero value.
	 */
	private String impSvrThreadXML;
	private String impSvrCPU;
	private String impSvrMemory;
	private String expSvrThreadXML;
	private String expSvrCPU;
	private String expSvrMemory;
	private String trnsSvrMemory;
	private String trnsSvrCPU;
	private String impFileStatusXML;
	/**
	 * The setter stores the list reference it is given and the getter returns that same reference,
	 * so changes made through either are seen by both.
	 */
	private List<CustomFilesTO> impFileDetails;
	/**
	 * Counts and byte totals are text, so a value such as "1024" must be parsed by the caller
	 * before any arithmetic.
	 */
	private String noOfFilesImp;
	private String noOfBytesImp;
	private String impMsgStatusXML;
	private String noOfImpMsgRec;
	private String expFileStatusXML;
	/**
	 * Like impFileDetails, this list is shared by reference with whoever set it and is null until
	 * set.
	 */
	private List<CustomFilesTO> expFileDetails;
	private String noOfFilesExp;
	private String noOfBytesExp;
	private String expMsgStatusXML;
	private String noOfExpMsgRec;
	/**
	 * Starts as "0" rather than null so a dashboard never filled for this value still shows zero;
	 * calling the setter with null removes that default.
	 */
	private String woSentToPda = "0";
	private String lockedUsers = "0";
	private String totalUsers = "0";
	private String successfullLogin = "0";
	private String failedLogin = "0";
	/**
	 * Null until set; unlike the five counters above, it has no default value.
	 */
	private String errorStatisticsXML;
	private String userStatXML;
	private String loginStatXML;

	/**
	 * Null until setErrorList runs; the setter and getter pass the same list reference through
	 * without copying.
	 */
	private List<DashboardErrorInfoTO> errorList;

	public String getTrnsSvrCPU() {
		return trnsSvrCPU;
	}

	public void setTrnsSvrCPU(String trnsSvrCPU) {
		this.trnsSvrCPU = trnsSvrCPU;
	}

	public String getImpSvrThreadXML() {
		return impSvrThreadXML;
	}

	public void setImpSvrThreadXML(String impSvrThreadXML) {
		this.impSvrThreadXML = impSvrThreadXML;
	}

	public String getImpSvrCPU() {
		return impSvrCPU;
	}

	public void setImpSvrCPU(String impSvrCPU) {
		this.impSvrCPU = impSvrCPU;
	}

	public String getImpSvrMemory() {
		return impSvrMemory;
	}

	public void setImpSvrMemory(String impSvrMemory) {
		this.impSvrMemory = impSvrMemory;
	}

	public String getExpSvrThreadXML() {
		return expSvrThreadXML;
	}

	public void setExpSvrThreadXML(String expSvrThreadXML) {
		this.expSvrThreadXML = expSvrThreadXML;
	}

	public String getExpSvrCPU() {
		return expSvrCPU;
	}

	public void setExpSvrCPU(String expSvrCPU) {
		this.expSvrCPU = expSvrCPU;
	}

	public String getExpSvrMemory() {
		return expSvrMemory;
	}

	public void setExpSvrMemory(String expSvrMemory) {
		this.expSvrMemory = expSvrMemory;
	}

	public String getTrnsSvrMemory() {
		return trnsSvrMemory;
	}

	public void setTrnsSvrMemory(String trnsSvrMemory) {
		this.trnsSvrMemory = trnsSvrMemory;
	}

	public String getImpFileStatusXML() {
		return impFileStatusXML;
	}

	public void setImpFileStatusXML(String impFileStatusXML) {
		this.impFileStatusXML = impFileStatusXML;
	}

	public List<CustomFilesTO> getImpFileDetails() {
		return impFileDetails;
	}

	public void setImpFileDetails(List<CustomFilesTO> impFileDetails) {
		this.impFileDetails = impFileDetails;
	}

	public String getNoOfFilesImp() {
		return noOfFilesImp;
	}

	public void setNoOfFilesImp(String noOfFilesImp) {
		this.noOfFilesImp = noOfFilesImp;
	}

	public String getNoOfBytesImp() {
		return noOfBytesImp;
	}

	public void setNoOfBytesImp(String noOfBytesImp) {
		this.noOfBytesImp = noOfBytesImp;
	}

	public String getImpMsgStatusXML() {
		return impMsgStatusXML;
	}

	public void setImpMsgStatusXML(String impMsgStatusXML) {
		this.impMsgStatusXML = impMsgStatusXML;
	}

	public String getNoOfImpMsgRec() {
		return noOfImpMsgRec;
	}

	public void setNoOfImpMsgRec(String noOfImpMsgRec) {
		this.noOfImpMsgRec = noOfImpMsgRec;
	}

	public String getExpFileStatusXML() {
		return expFileStatusXML;
	}

	public void setExpFileStatusXML(String expFileStatusXML) {
		this.expFileStatusXML = expFileStatusXML;
	}

	public List<CustomFilesTO> getExpFileDetails() {
		return expFileDetails;
	}

	public void setExpFileDetails(List<CustomFilesTO> expFileDetails) {
		this.expFileDetails = expFileDetails;
	}

	public String getNoOfFilesExp() {
		return noOfFilesExp;
	}

	public void setNoOfFilesExp(String noOfFilesExp) {
		this.noOfFilesExp = noOfFilesExp;
	}

	public String getNoOfBytesExp() {
		return noOfBytesExp;
	}

	public void setNoOfBytesExp(String noOfBytesExp) {
		this.noOfBytesExp = noOfBytesExp;
	}

	public String getExpMsgStatusXML() {
		return expMsgStatusXML;
	}

	public void setExpMsgStatusXML(String expMsgStatusXML) {
		this.expMsgStatusXML = expMsgStatusXML;
	}

	public String getNoOfExpMsgRec() {
		return noOfExpMsgRec;
	}

	public void setNoOfExpMsgRec(String noOfExpMsgRec) {
		this.noOfExpMsgRec = noOfExpMsgRec;
	}

	public String getWoSentToPda() {
		return woSentToPda;
	}

	/**
	 * Accepts any string, including null or non-numeric text, and replaces the "0" default with
	 * it.
	 */
	public void setWoSentToPda(String woSentToPda) {
		this.woSentToPda = woSentToPda;
	}

	public String getLockedUsers() {
		return lockedUsers;
	}

	public void setLockedUsers(String lockedUsers) {
		this.lockedUsers = lockedUsers;
	}

	public String getTotalUsers() {
		return totalUsers;
	}

	public void setTotalUsers(String totalUsers) {
		this.totalUsers = totalUsers;
	}

	public String getSuccessfullLogin() {
		return successfullLogin;
	}

	public void setSuccessfullLogin(String successfullLogin) {
		this.successfullLogin = successfullLogin;
	}

	public String getFailedLogin() {
		return failedLogin;
	}

	/**
	 * Like the other counter setters, this stores the value as given with no check that it is a
	 * number.
	 */
	public void setFailedLogin(String failedLogin) {
		this.failedLogin = failedLogin;
	}

	public List<DashboardErrorInfoTO> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<DashboardErrorInfoTO> errorList) {
		this.errorList = errorList;
	}

	public String getErrorStatisticsXML() {
		return errorStatisticsXML;
	}

	public void setErrorStatisticsXML(String errorStatisticsXML) {
		this.errorStatisticsXML = errorStatisticsXML;
	}

	public String getUserStatXML() {
		return userStatXML;
	}

	public void setUserStatXML(String userStatXML) {
		this.userStatXML = userStatXML;
	}

	public String getLoginStatXML() {
		return loginStatXML;
	}

	public void setLoginStatXML(String loginStatXML) {
		this.loginStatXML = loginStatXML;
	}

}
