/*
 * Holds stock grouping choices, id filters and count values, all as Strings. The seven-argument
 * constructor turns short axis codes into descriptive names and stores the five id filters as
 * given. The no-argument constructor leaves everything null for the setters to fill.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

public class StockVTO {
	
	/**
	 * After the constructor runs, this holds a mapped name rather than the code passed in, but
	 * setXaxis stores any value unchanged.
	 */
	private String xaxis;
	private String yaxis;
	private String balance;
	private String warehouse;
	private String model;
	private String domain;
	private String unitType;
	private String stockType;
	private String unitStatus;
	private String bulkUnit;
	private String stockSite;
	private String incoming;
	private String existing;
	
	private String idWareHouse;
	private String idDomain;
	private String idDeviceModel;
	private String idModelType;
	private String idUnitStatus;
	
	public String getXaxis() {
		return xaxis;
	}
	public void setXaxis(String xaxis) {
		this.xaxis = xaxis;
	}
	public String getYaxis() {
		return yaxis;
	}
	public void setYaxis(String yaxis) {
		this.yaxis = yaxis;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getWarehouse() {
		return warehouse;
	}
	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getUnitType() {
		return unitType;
	}
	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}
	public String getStockType() {
		return stockType;
	}
	public void setStockType(String stockType) {
		this.stockType = stockType;
	}
	public String getUnitStatus() {
		return unitStatus;
	}
	public void setUnitStatus(String unitStatus) {
		this.unitStatus = unitStatus;
	}
	public String getBulkUnit() {
		return bulkUnit;
	}
	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}
	public String getStockSite() {
		return stockSite;
	}
	public void setStockSite(String stockSite) {
		this.stockSite = stockSite;
	}
	public String getIdWareHouse() {
		return idWareHouse;
	}
	public void setIdWareHouse(String idWareHouse) {
		this.idWareHouse = idWareHouse;
	}
	public String getIdDomain() {
		return idDomain;
	}
	public void setIdDomain(String idDomain) {
		this.idDomain = idDomain;
	}
	public String getIdDeviceModel() {
		return idDeviceModel;
	}
	public void setIdDeviceModel(String idDeviceModel) {
		this.idDeviceModel = idDeviceModel;
	}
	public String getIdModelType() {
		return idModelType;
	}
	public void setIdModelType(String idModelType) {
		this.idModelType = idModelType;
	}
	public String getIdUnitStatus() {
		return idUnitStatus;
	}
	public void setIdUnitStatus(String idUnitStatus) {
		this.idUnitStatus = idUnitStatus;
	}
	public String getIncoming() {
		return incoming;
	}
	public void setIncoming(String incoming) {
		this.incoming = incoming;
	}
	public String getExisting() {
		return existing;
	}
	public void setExisting(String existing) {
		this.existing = existing;
	}
	

	/**
	 * Each axis code is compared case-insensitively, so "w" and "W" both give "warehouse". A code
	 * matching none of the tests leaves that axis null. A null xaxis or yaxis argument throws
	 * NullPointerException at its first equalsIgnoreCase call.
	 */
	public StockVTO(String xaxis,String yaxis,String idWareHouse,String idDomain,String idDeviceModel,String idModelType,String idUnitStatus) {
		
		if(xaxis.equalsIgnoreCase("M"))
		{
			this.xaxis = "model";
			
		}
		if(xaxis.equalsIgnoreCase("UT"))
		{
			this.xaxis = "unittype";
		}
		if(xaxis.equalsIgnoreCase("US"))
		{
			this.xaxis ="unit_status";
		}
		if(xaxis.equalsIgnoreCase("W"))
		{
			this.xaxis = "warehouse";
		}
		// The y-axis mapping has to run after the x-axis one, because code N copies the already
		// mapped x value. For example, ("UT", "N") yields "unittype" for both axes, while ("X",
		// "N") leaves both null.
		if(yaxis.equalsIgnoreCase("M"))
		{
			this. yaxis = "model";
		}
		if(yaxis.equalsIgnoreCase("UT"))
		{
			this.yaxis = "unittype";
		}
		if(yaxis.equalsIgnoreCase("US"))
		{
			this.yaxis = "unit_status";
		}
		if(yaxis.equalsIgnoreCase("W"))
		{
			this.yaxis = "warehouse";
		}
		if(yaxis.equalsIgnoreCase("N"))
		{
			this.yaxis = this.xaxis;
		}
		// Code IE is kept exactly as passed, so "ie" stays lower case instead of being replaced by
		// a name like the other codes.
		if(yaxis.equalsIgnoreCase("IE"))
		{
			this.yaxis = yaxis;
		}
		// The id filters are stored without checks, so null or empty values are accepted.
		this.idWareHouse = idWareHouse;
		this.idDomain = idDomain;
		this.idDeviceModel = idDeviceModel;
		this.idModelType = idModelType;
		this.idUnitStatus= idUnitStatus;	
	}
	
	public StockVTO(){
		
	}
	
}
