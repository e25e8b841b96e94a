package com.capgemini.sesp.ast_sep.webclient.util.to;

/**
 * The fields are public as well as having accessors, so callers can read or write them directly
 * and bypass the setters. The setters only assign, nothing is validated, and every field starts as
 * null.
 */
public class AreaTypeMappingTO {

	public String areaTypeId;
	public String missingAreaId;
	public String name;
	public String areaColumn;
	public String code;
	
	/**
	 * @return the areaTypeId
	 */
	public String getAreaTypeId() {
		return areaTypeId;
	}
	/**
	 * @param areaTypeId the areaTypeId to set
	 */
	public void setAreaTypeId(String areaTypeId) {
		this.areaTypeId = areaTypeId;
	}
	/**
	 * @return the missingAreaId
	 */
	public String getMissingAreaId() {
		return missingAreaId;
	}
	/**
	 * @param missingAreaId the missingAreaId to set
	 */
	public void setMissingAreaId(String missingAreaId) {
		this.missingAreaId = missingAreaId;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the areaColumn
	 */
	public String getAreaColumn() {
		return areaColumn;
	}
	/**
	 * @param areaColumn the areaColumn to set
	 */
	public void setAreaColumn(String areaColumn) {
		this.areaColumn = areaColumn;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
	
	
}
