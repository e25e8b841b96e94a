/*
 * Holds working, travel and distance figures for a work order type, plus names, team, XML text and
 * nested rows of the same type. The expected and actual working-time setters turn null into zero,
 * store a text form from DateUtils.hourFormat and recompute outcome as the percentage by which
 * actual time differs from expected. Travel time gets a text form only; distance gets neither.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class will be displayed on Analyze Field Work Efficiency Screen.This class used for prepare response.
 * 
 * Tags used:
 * ----------
 * @workOrderType
 * @expectedWorkingTime;
 * @actualWorkingTime;
 * @travelTime;
 * @travelDistance
 */
public class FieldWorkEfficiencyVTO {

	private String workOrderType;
	private Integer expectedWorkingTime;
	private Integer actualWorkingTime;
	private Integer travelTime;
	private Integer travelDistance;
	/**
	 * Null until setEfficiencyList runs; after that it is never null, because that setter swaps
	 * null for an empty ArrayList.
	 */
	private List<FieldWorkEfficiencyVTO> efficiencyList;
	private String xmlData;
	private Double outcome;
	private String firstName;
	private String lastName;
	private String teamName;
	/**
	 * Normally filled by the Integer setters; their own setters change only the text, leaving the
	 * Integer and outcome as they were.
	 */
	public String expWorkTime;
	public String actWorkTime;
	public String travTime;


	public String getWorkOrderType() {
		return workOrderType;
	}
	public void setWorkOrderType(String workOrderType) {
		this.workOrderType = workOrderType;
	}
	public Integer getExpectedWorkingTime() {
		return expectedWorkingTime;
	}
	public void setExpectedWorkingTime(Integer expectedWorkingTime) {
		if(expectedWorkingTime == null){
			expectedWorkingTime = new Integer(0);
		}
		this.expectedWorkingTime = expectedWorkingTime;
		this.expWorkTime = DateUtils.hourFormat(expectedWorkingTime);
		// Whichever of the two working-time setters runs last leaves outcome matching both values;
		// until both have run it stays null, since calculateOutcome does nothing while either time
		// is null.
		calculateOutcome();
	}
	public Integer getActualWorkingTime() {
		return actualWorkingTime;
	}
	public void setActualWorkingTime(Integer actualWorkingTime) {
		if(actualWorkingTime == null){
			actualWorkingTime = new Integer(0);
		}
		this.actualWorkingTime = actualWorkingTime;
		this.actWorkTime = DateUtils.hourFormat(actualWorkingTime);
		calculateOutcome();
	}
	public Integer getTravelTime() {
		return travelTime;
	}
	public void setTravelTime(Integer travelTime) {
		if(travelTime == null){
			travelTime = new Integer(0);
		}
		this.travelTime = travelTime;
		this.travTime = DateUtils.hourFormat(travelTime);
	}
	public Integer getTravelDistance() {
		return travelDistance;
	}
	public void setTravelDistance(Integer travelDistance) {
		if(travelDistance == null){
			travelDistance = new Integer(0);
		}
		this.travelDistance = travelDistance;
	}
	public List<FieldWorkEfficiencyVTO> getEfficiencyList() {
		return efficiencyList;
	}
	public void setEfficiencyList(List<FieldWorkEfficiencyVTO> efficiencyList) {
		if(efficiencyList == null){
			efficiencyList = new ArrayList<FieldWorkEfficiencyVTO>();
		}
		this.efficiencyList = efficiencyList;
	}
	public String getXmlData() {
		return xmlData;
	}
	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}
	public String getExpWorkTime() {
		return expWorkTime;
	}
	public void setExpWorkTime(String expWorkTime) {
		this.expWorkTime = expWorkTime;
	}
	public String getActWorkTime() {
		return actWorkTime;
	}
	public void setActWorkTime(String actWorkTime) {
		this.actWorkTime = actWorkTime;
	}
	public String getTravTime() {
		return travTime;
	}
	public void setTravTime(String travTime) {
		this.travTime = travTime;
	}
	public Double getOutcome() {
		return outcome;
	}
	private void calculateOutcome() {
		// Example: expected 120 and actual 90 give diff 30 and outcome 30 / 120 × 100 = 25.0;
		// actual 150 gives diff -30 and -25.0.
		if(getExpectedWorkingTime() != null && getActualWorkingTime() != null){
			Double diff = getExpectedWorkingTime().doubleValue()-getActualWorkingTime().doubleValue();
			// Checked before the zero test, so expected 0 with actual 0 yields 0 rather than -100.
			if(diff.doubleValue() == 0){
				this.outcome = new Double(0);
			}else if(getExpectedWorkingTime().intValue()==0){
				this.outcome = new Double(-100);
			}else{
				// diff is a Double, so the division is floating point and a ratio such as 45 / 120
				// is not cut to zero.
				this.outcome = (diff/getExpectedWorkingTime().intValue())*100;
			}
			
		}
	}
	
	 public String getFirstName() {
	        return firstName;
	    }
	 public void setFirstName(String firstName) {
	        this.firstName = firstName;
	    }
	 public String getLastName() {
	        return lastName;
	    }
	 public void setLastName(String lastName) {
	        this.lastName = lastName;
	    }
	 public String getTeamName() {
	        return teamName;
	    }
	 public void setTeamName(String teamName) {
	        this.teamName = teamName;
	    }
	 /**
	  * Overwrites the computed value, storing null as 0; a later call to either working-time
	  * setter replaces it again.
	  */
	 public void setOutcome(Double outcome) {
		 if(outcome == null){
			 outcome = new Double(0);
		  }
	        this.outcome = outcome;
	  }


	@Override
	public String toString() {
		return "FieldWorkEfficiencyVTO [actualWorkingTime=" + actualWorkingTime + ", expectedWorkingTime="
				+ expectedWorkingTime + ", travelDistance=" + travelDistance + ", travelTime=" + travelTime
				+ ", workOrderType=" + workOrderType + ",OutCome="+outcome+"]";
	}

}
