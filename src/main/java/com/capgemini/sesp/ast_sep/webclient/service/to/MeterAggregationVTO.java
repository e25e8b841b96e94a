/*
 * Holds one meter reading row together with filter values such as type ids, date ranges and a
 * meter id list. Setting consumption, resolution or status reclassifies the reading once all three
 * are non-null. Interval readings are summed into 24 hourly values, counting only entries whose
 * status matches the OK constant case-insensitively. A 24H reading is padded to the same
 * semicolon-separated shape, and any other resolution becomes all zeros. The rewritten string
 * replaces consumption, and totalConsumption, which has no setter, is filled as a side effect.
 */
package com.capgemini.sesp.ast_sep.webclient.service.to;

import com.skvader.rsp.ast_sep.common.datainterface.database.DatabaseConstantsAstSep;

import java.util.List;

public class MeterAggregationVTO {
	
	private Long id;
	private String model;
	private String type;
	private String tariff;
	private String resolution;
	private String consumption;
	private String status;
	private String readdate;
	private String received;
	private String cumulative;
	private String min15Consumption;
	private String min60Consumption;
	private String min30Consumption;
	private String hr24Consumption;
	/**
	 * Only classifyConsumption and convertConsumption write this field. Interval conversions add
	 * to it, while a 24H reading overwrites it with the parsed value.
	 */
	private float totalConsumption;
	private String convertedReadDate;
	private String register;
	private String receiveDate;
	private String mvStatus;
	private String isCumulative;
	private String value;
	private String finalConsumption;
	
	/**
	 * The fields from here down only hold values; nothing in this class reads them.
	 */
	private Long id_meter_type;
	private Long id_tarriff_type;
	private Long id_register_type;
	private Long id_meter_resolution_type;
	private String fromDate;
	private String toDate;
	private String compareFromDate;
	private String compareToDate;
	private String compareBy;
	private List<String> idMeterList;
	
	public String getFinalConsumption() {
		return finalConsumption;
	}

	public void setFinalConsumption(String finalConsumption) {
		this.finalConsumption = finalConsumption;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getIsCumulative() {
		return isCumulative;
	}

	public void setIsCumulative(String isCumulative) {
		this.isCumulative = isCumulative;
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getTariff() {
		return tariff;
	}
	
	public void setTariff(String tariff) {
		this.tariff = tariff;
	}
	
	public String getResolution() {
		return resolution;
	}
	
	public void setResolution(String resolution) {
		this.resolution = resolution;
		// Each of these three setters reruns classifyConsumption, so the conversion fires on
		// whichever setter runs last once the other two are set. Any further call to one of them
		// runs it again on the already converted consumption string.
		classifyConsumption();
	}
	
	public String getConsumption() {
		return consumption;
	}
	
	public void setConsumption(String consumption) {
		this.consumption = consumption;
		classifyConsumption();
	}

	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
		classifyConsumption();
	}
	
	public String getReaddate() {
		return readdate;
	}
	
	public void setReaddate(String readdate) {
		this.readdate = readdate;
	}
	
	public String getReceived() {
		return received;
	}
	
	public void setReceived(String received) {
		this.received = received;
	}

	public String getCumulative() {
		return cumulative;
	}
	
	public void setCumulative(String cumulative) {
		this.cumulative = cumulative;
	}
	
	public Long getId_meter_type() {
		return id_meter_type;
	}
	public void setId_meter_type(Long id_meter_type) {
		this.id_meter_type = id_meter_type;
	}
	public Long getId_tarriff_type() {
		return id_tarriff_type;
	}
	public void setId_tarriff_type(Long id_tarriff_type) {
		this.id_tarriff_type = id_tarriff_type;
	}
	public Long getId_register_type() {
		return id_register_type;
	}
	public void setId_register_type(Long id_register_type) {
		this.id_register_type = id_register_type;
	}
	
	public Long getId_meter_resolution_type() {
		return id_meter_resolution_type;
	}
	public void setId_meter_resolution_type(Long id_meter_resolution_type) {
		this.id_meter_resolution_type = id_meter_resolution_type;
	}

	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public List<String> getIdMeterList() {
		return idMeterList;
	}

	public void setIdMeterList(List<String> idMeterList) {
		this.idMeterList = idMeterList;
	}

	public String getCompareFromDate() {
		return compareFromDate;
	}

	public void setCompareFromDate(String compareFromDate) {
		this.compareFromDate = compareFromDate;
	}

	public String getCompareToDate() {
		return compareToDate;
	}

	public void setCompareToDate(String compareToDate) {
		this.compareToDate = compareToDate;
	}

	public String getCompareBy() {
		return compareBy;
	}

	public void setCompareBy(String compareBy) {
		this.compareBy = compareBy;
	}

	public float getTotalConsumption() {
		return totalConsumption;
	}

	public String getRegister() {
		return register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getConvertedReadDate() {
		return convertedReadDate;
	}

	public void setConvertedReadDate(String convertedReadDate) {
		this.convertedReadDate = convertedReadDate;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getMvStatus() {
		return mvStatus;
	}

	public void setMvStatus(String mvStatus) {
		this.mvStatus = mvStatus;
	}

	/**
	 * Resolution is matched case-insensitively, so "15min" selects the four-per-hour branch. Each
	 * branch stores its result in a resolution-specific field and also writes it back to
	 * consumption, so getConsumption returns the converted form afterwards.
	 */
	private void classifyConsumption() {
		
		if(consumption != null && resolution != null && status != null)
		{
			if(resolution.equalsIgnoreCase("15MIN")) {
				// Four quarter-hour readings make one hour; for example, hour 2 sums entries 8 to
				// 11 of the consumption and status lists.
				min15Consumption = convertConsumption(4, consumption, status);
				consumption = min15Consumption; 
			}
			else if(resolution.equalsIgnoreCase("30MIN")) {
				min30Consumption = convertConsumption(2, consumption, status);
				consumption = min30Consumption;
			}
			else if(resolution.equalsIgnoreCase("60MIN")) {
				min60Consumption = convertConsumption(1, consumption, status);
				consumption = min60Consumption;
			}

			else if(resolution.equalsIgnoreCase("24H")) {
				try {
					totalConsumption = Float.parseFloat(consumption);
				}catch(Exception e) {
					// an unparsable reading counts as 0
				}
				// The daily value becomes the first field, followed by zero fields in the same
				// semicolon-separated form the interval branches produce.
				hr24Consumption = consumption + ";0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0";
				consumption = hr24Consumption;
			}
		
			else {	
				consumption = "0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0";
			}
		}
		
		
	}

	// Sums the OK-status readings of each hour into 24 semicolon-separated hourly values
	private String convertConsumption(int aggregationLimit, String anyConsumption, String anyStatus) {
	
		// The consumption field is reused as the working buffer and overwritten here; the caller
		// then assigns the returned string back to it.
		try{
			consumption="";
			if(anyConsumption != null) {
				
				// A split limit of -1 keeps trailing empty entries, so positions in the
				// consumption and status lists stay aligned.
				String[] arrayConsumption = anyConsumption.split(";", -1);
				String[] arrayStatus = anyStatus.split(";", -1);
				Float consFloat = 0.0f;
				// The outer loop always runs 24 times, and positions past the end of either list
				// add nothing, so short input still yields 24 values. For example, with
				// aggregationLimit 2, values "1;2;3" and matching OK statuses, the output starts
				// "3.0;3.0;0.0" and totalConsumption grows by 6.0.
				for(int i=0; i<=23; i++) {
					consFloat = 0.0f;
					for(int j=0; j<aggregationLimit; j++) {
						if((i*aggregationLimit)+j < arrayConsumption.length && (i*aggregationLimit)+j < arrayStatus.length) {
							try {
								if(arrayStatus[(i*aggregationLimit)+j].equalsIgnoreCase(String.valueOf(DatabaseConstantsAstSep.CONSTANTS().MV_COL_V_STATUS_T__OK)) && arrayConsumption[(i*aggregationLimit)+j] != "")
								consFloat += Float.parseFloat(arrayConsumption[(i*aggregationLimit)+j]);
								
							}catch(Exception e) {
								// unparsable readings are skipped
							}
						}
					}
					consumption += consFloat + ";";
					totalConsumption += consFloat;
				}
			}
			// Drops the trailing separator. If nothing was appended, lastIndexOf returns -1,
			// substring throws, and the catch below returns the zero-filled string instead.
			return consumption.substring(0, consumption.lastIndexOf(";"));
		}catch(Exception e) {
			// Any exception reaching this point yields this zero-filled result, while hours
			// already added to totalConsumption before the failure stay added.
			consumption = "0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0;0.0";
			return consumption;
		}
	}

	
}
