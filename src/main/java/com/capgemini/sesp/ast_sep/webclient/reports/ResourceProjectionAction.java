/*
 * Struts action that answers AJAX requests for resource projection reports. getPlanningPeriodsData
 * turns a date-interval request parameter into yyyyMMdd bounds, queries planning periods, and
 * writes them as JSON or as an error message. getResourceProjectionsData builds an area filter
 * from request parameters and queries asset and resource projections. For each of the two lists,
 * formatProjectionsList groups totals by month and model and assigns colors, and
 * prepareFusionChartData then renders stacked and pie chart XML; all four strings go into one JSON
 * object. Both handlers store the request and response in instance fields, write the response body
 * themselves, and return null so that Struts renders no result view.
 */
package com.capgemini.sesp.ast_sep.webclient.reports;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.capgemini.sesp.ast_sep.webclient.service.ResourceProjectionsService;
import com.capgemini.sesp.ast_sep.webclient.service.WorkOrderProgressService;
import com.capgemini.sesp.ast_sep.webclient.service.to.ProjectionsChartsData;
import com.capgemini.sesp.ast_sep.webclient.service.to.ProjectionsVTO;
import com.capgemini.sesp.ast_sep.webclient.service.to.ResourceProjectionsPlanningPeriodsVTO;
import com.capgemini.sesp.ast_sep.webclient.util.DateUtils;
import com.capgemini.sesp.ast_sep.webclient.util.WebClientUtils;
import com.capgemini.sesp.ast_sep.webclient.util.to.AreaTypeMappingTO;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;
import com.skvader.rsp.cft.webservice_client.service.provider.ServiceProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * Only users holding the web-client login function may reach these actions.
 */
@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class ResourceProjectionAction extends ActionSupport{

	private final static long serialVersionUID = 1L;

	private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.WEBSERVICE,this.getClass());

	/**
	 * Set at the start of each handler and then used by every response write in that handler.
	 */
	private HttpServletRequest request = null;

	private HttpServletResponse response = null;

	/**
	 * Formats chart category labels as an English month abbreviation, a comma and the four-digit
	 * year.
	 */
	private SimpleDateFormat sdfForMonth = new SimpleDateFormat("MMM, yyyy", new Locale("en"));

	/**
	 * Colors are handed out in order, one to each new model name, within one formatProjectionsList
	 * call. colorCount restarts at zero on every call, so the asset and resource charts draw from
	 * the same sequence.
	 */
	final String[] colorsArray =new String[]{"8CD7EA","E3898C","ADCB73","F39E58","457658","704535","285E29","876489",
			"ECEA6B","FC7004","B0C8DA","C03D42","A4F00C",
			"DE6909","18E968","CE400D","159417","7F0986","8E8D2C","A64F0C",
			"1095B3","860A0E",
			"709C1A","7F400D","077D34","5A1B04","065007","CE10D8",
			"706F02","542704","186677","4F0D0F","3B5705","47250A","03401B","371305",
			"083509","58085C","444204","6B482D","0F3841","522948","222E09","02404E","03393B","02301F",
			"2B612F",
			"283803","3A3803","CC9B75","553030",
			"8C4B7C","6361CE","1B4C57",
			"216669","1D5E46","47884C","2F3A14","555425","FF2E04",
			"523C3C","D06FC8","6D94D6","417E8B","3C6C6E","336E59",
			"60B067","576731","727142","941F08","514949","CB8FC6","AAC4F2","6CABBA",
			"496F70","66B598",
			"7CC983","99AE69","A9A76A","893D2E"};

	/**
	 * Keys into the map returned by prepareFusionChartData; STACKED_DATA holds the per-month
	 * stacked chart XML.
	 */
	private static final String STACKED_DATA="STACKED_DATA";

	/**
	 * Holds the total-per-model pie chart XML.
	 */
	private static final String PIE_DATA="PIE_DATA";

	/**
	 * Default entry point; returning the success result lets the report page render before its
	 * AJAX calls run.
	 */
	public String execute() {

		return "success";

	}

	/**
	 * Resolves the date bounds, queries planning periods for the given domains, and writes them as
	 * JSON.
	 */
	public String getPlanningPeriodsData() throws Exception {
		logger.log(LogLevel.INFO, "Entering ResourceProjectionAction:getPlanningPeriodsData()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		String dateInterval = request.getParameter("dateInterval");
		String fromDate=null,toDate=null;

		String domains=request.getParameter("domains");

		// With no dateInterval parameter, both bounds stay null and are passed to the query as
		// null.
		if(dateInterval!=null){

			if(dateInterval.equalsIgnoreCase("custominterval")){

				fromDate = request.getParameter("loadFromDate");
				if (fromDate != null) {
					// Converts the picker's slash-separated date into the compact yyyyMMdd form
					// that is passed to the service.
					fromDate = DateUtils.convertDateFormat(fromDate, "yyyy/MM/dd", "yyyyMMdd");
				}

				toDate = request.getParameter("loadToDate");
				if (toDate != null) {
					toDate = DateUtils.convertDateFormat(toDate, "yyyy/MM/dd", "yyyyMMdd");
				}

			}else {

				// A predefined interval name is resolved to a list whose element 0 is the start
				// date and element 1 is the end date.
				List<String> dateIntervalList = DateUtils.getDateIntervalFromSelectList(dateInterval);

				fromDate = dateIntervalList.get(0);
				toDate = dateIntervalList.get(1);
			}

		}

		try {
			ServiceProvider.getInstance();
			ResourceProjectionsService resourceProjectionsService = ServiceProvider.getService(ResourceProjectionsService.class);

			List<ResourceProjectionsPlanningPeriodsVTO> planningPeriodList = resourceProjectionsService.queryPlanningPeriodsData(domains, fromDate, toDate);

			// A null or empty result gets the same error message as a thrown exception, so the
			// client handles a single "no data" case.
			if (planningPeriodList != null && planningPeriodList.size() > 0) {

				WebClientUtils.ajaxJSONResponseWriter(request, response, planningPeriodList);

			} else {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No planning periods data");
			}
		} catch (Exception e) {
			logger.log(LogLevel.ERROR, e, "Exception while fetching the planning periods data");
			WebClientUtils.ajaxErrorResponseWriter(request, response, "No planning periods data");
		}

		// The response body is already written, so null tells Struts not to execute any result.
		return null;
	}

	/**
	 * Builds the four chart XML strings from asset and resource projections that match the area,
	 * work order, device, utility and planning-period filters.
	 */
	public String getResourceProjectionsData() throws Exception {

		logger.log(LogLevel.INFO, "Entering ResourceProjectionAction:getResourceProjectionsData()");

		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();

		String utilityType=request.getParameter("utilityType");
		String area = request.getParameter("area");
		String areaType = request.getParameter("areaType");
		String workOrderType = request.getParameter("workOrderType");
		String deviceType = request.getParameter("deviceType");
		String deviceModel = request.getParameter("deviceModel");

		String planningPeriodIds = request.getParameter("planningPeriodIds");


		//Get work order area types
		WorkOrderProgressService workOrderProgressService = ServiceProvider.getService(WorkOrderProgressService.class);
		// Maps each area type to an inner map keyed by area column name, holding that type's area
		// mappings; prepareAreaType reads it in that shape.
		Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap = workOrderProgressService.getAreaTypeDetails();
		String areasCriteria = prepareAreaType(area, areaType, areaTypeMap);

		ResourceProjectionsService resourceProjectionsService = ServiceProvider.getService(ResourceProjectionsService.class);
		// Assets
		List<ProjectionsVTO> assetProjectionsList = resourceProjectionsService.queryAssetProjections(areasCriteria, null, workOrderType, planningPeriodIds, deviceType, deviceModel, utilityType);
		//Resources
		List<ProjectionsVTO> resourceProjectionsList = resourceProjectionsService.queryResorceProjections(areasCriteria, null, workOrderType, planningPeriodIds, utilityType);

		try {
			// Both lists must be non-empty. If either is missing, the whole report answers "No
			// data" and no partial chart is produced.
			if ((assetProjectionsList == null || assetProjectionsList.size() == 0) || (resourceProjectionsList == null || resourceProjectionsList.size() == 0)) {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			WebClientUtils.ajaxTextResponseWriter(request, response, null);
			return null;
		}

		// Accumulators that formatProjectionsList fills for the asset charts: model names in
		// first-seen order, sorted months, month-to-model counts and model colors.
		List<String> modelNames = new ArrayList<String>();

		List<String> planningDates = new ArrayList<String>();

		Map<String,String> colorCodes=new HashMap<String,String>();

		Map<String, Map<String,Integer>> assetMap = new HashMap<String,Map<String,Integer>>();

		formatProjectionsList(assetProjectionsList, assetMap,planningDates,modelNames,colorCodes);

		ProjectionsChartsData resourceProjectionsChartsData = new ProjectionsChartsData();

		// The returned map holds the stacked XML under STACKED_DATA and the pie XML under
		// PIE_DATA.
		Map<String,String> chartData = prepareFusionChartData(assetMap,planningDates, modelNames,colorCodes);

		resourceProjectionsChartsData.setDeviceAssetsPerMonth(chartData.get(STACKED_DATA));

		resourceProjectionsChartsData.setTotalDeviceAssets(chartData.get(PIE_DATA));


		/*
		 * ----------------  R E S O U R C E  --------------------------- 
		 */

		modelNames = new ArrayList<String>();

		// Fresh collections keep the resource series from mixing with the asset months, models or
		// colors.
		planningDates = new ArrayList<String>();

		assetMap = new HashMap<String,Map<String,Integer>>();

		colorCodes=new HashMap<String,String>();

		formatProjectionsList(resourceProjectionsList, assetMap,planningDates,modelNames,colorCodes);

		chartData = prepareFusionChartData(assetMap,planningDates,modelNames,colorCodes);

		resourceProjectionsChartsData.setResouresPerMonth(chartData.get(STACKED_DATA));

		resourceProjectionsChartsData.setTotalResources(chartData.get(PIE_DATA));

		try {
			if (assetProjectionsList != null && assetProjectionsList.size() > 0 || resourceProjectionsList != null && resourceProjectionsList.size() > 0) {
				WebClientUtils.ajaxJSONResponseWriter(request, response, resourceProjectionsChartsData);
			} else {
				WebClientUtils.ajaxErrorResponseWriter(request, response, "No data");
			}
		} catch (Exception e) {
			e.printStackTrace();
			WebClientUtils.ajaxTextResponseWriter(request, response, null);
		}

		return null;
	}
	/**
	 * Prepare Fusion chart Data for pie and Stack
	 */
	public Map<String,String> prepareFusionChartData(Map<String, Map<String,Integer>> assetMap,List<String> planningDates,List<String> modelNames,Map<String,String> colorCodes){


		StringBuilder dataset =  new StringBuilder();

		Map<String,Integer> assetCountMap=null;

		// Running total per model across all months; it feeds the pie chart.
		Map<String,Integer> assetTotalCountMap = new HashMap<String,Integer>();

		Integer assetCount= null;

		Integer assetTotalCount=null;

		StringBuilder stackedData = new StringBuilder();

		stackedData.append("<chart plotGradientColor=''  caption=''  xaxisName=''  showValues='1' legendBorderAlpha='0'>");

		stackedData.append("<categories>");
		// Categories follow the order of planningDates, which formatProjectionsList has sorted.
		// Each label is built by formatStringDate.
		for(String planningDate:planningDates){

			stackedData.append("<category label='"+formatStringDate(planningDate)+"' />");

		}
		stackedData.append("</categories>");



		// One dataset per model, in first-seen order. Each dataset gets exactly one set per
		// category, so every value lines up with its month column.
		for (String modelName:modelNames) {


			dataset.append("<dataset seriesName='"+modelName+"' color='"+colorCodes.get(modelName)+"' showValues='1' alpha='90' thickness='1' > ");

			for(String planningDate:planningDates){

				// This lookup finds a map for every date, provided both collections came from the
				// same formatProjectionsList call, because that method adds a date only when it
				// also stores its map.
				assetCountMap =assetMap.get(planningDate);

				// A model absent from a month gets an empty set to keep alignment. For example,
				// with models A and B where a month has only A=5, A writes value 5 and B writes an
				// empty set.
				if((assetCount =assetCountMap.get(modelName))!=null){

					dataset.append("<set value='"+assetCount+"'/>");

					// The first month seen seeds the model total and later months add to it; A
					// with 5 and then 3 gives a pie value of 8.
					if((assetTotalCount = assetTotalCountMap.get(modelName))==null){

						assetTotalCountMap.put(modelName, new Integer(assetCount));

					}else{

						assetTotalCountMap.put(modelName, assetTotalCount+assetCount);
					}

				}else{
					dataset.append("<set/>");
				}

			}
			dataset.append("</dataset>");
		}

		stackedData.append(dataset);

		stackedData.append("</chart>");


		//For PIA


		StringBuilder pieData = new StringBuilder();

		pieData.append("<chart plotGradientColor=''  caption='' showValues='1' showLabels='0' showLegend='1'>");

		for (String modelName:modelNames) {

			// Only models with a total get a slice. Slice colors match the stacked series because
			// both read colorCodes.
			if((assetTotalCount = assetTotalCountMap.get(modelName))!=null){


				pieData.append("<set value='"+assetTotalCount+"' label='"+modelName+"' color='"+colorCodes.get(modelName)+"' showValues='1'/>");
			}


		}

		pieData.append("</chart>");

		Map<String,String> chartData=new HashMap<String,String>();

		chartData.put(STACKED_DATA, stackedData.toString());

		chartData.put(PIE_DATA, pieData.toString());

		return chartData;
	}

	/**
	 * Takes a key whose first two dash-separated parts are year and month, and returns that month
	 * formatted with sdfForMonth; a null input returns null. The day of month is fixed to 1 so
	 * that the current day, such as the 31st, cannot roll a shorter month into the next one when
	 * the fields are resolved.
	 */
	private String formatStringDate(String strDate){

		if (strDate == null) return null;

		String[] strArray = strDate.split("-");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, Integer.parseInt(strArray[0]));
		cal.set(Calendar.MONTH, Integer.parseInt(strArray[1])-1);

		return sdfForMonth.format(cal.getTime());

	}

	/**
	 * Fills the caller's collections from one projection list. The same model in the same month is
	 * summed, first-seen model names are appended once, each distinct month key is recorded once
	 * and then sorted, and each new model takes the next palette color.
	 */
	private void formatProjectionsList(List<ProjectionsVTO> assetProjectionsList, Map<String, Map<String,Integer>> assetMap, List<String> planningDatesList,List<String> modelNames,Map<String,String> colorCodes) {

		String planningDate = null;
		Integer assetCount = null;

		Map<String,Integer> assetCountMap = null;

		int colorCount = 0;

		for (ProjectionsVTO assetProjection : assetProjectionsList) {
			// The first seven characters of the timestamp form the year-month key, so the
			// timestamp must be at least seven characters long.
			planningDate = assetProjection.getPlanningStartTimestamp().substring(0, 7);
			if ((assetCountMap = assetMap.get(planningDate)) != null) {
				// Repeated rows for the same month and model are added together rather than
				// replacing one another.
				if ((assetCount = assetCountMap.get(assetProjection.getModelName())) != null) {
					assetCountMap.put(assetProjection.getModelName(), assetCount = assetCount.intValue() + assetProjection.getTotal());
				} else {
					// The contains check keeps each model once; its position sets the series order
					// in both charts.
					if (!modelNames.contains(assetProjection.getModelName())) modelNames.add(assetProjection.getModelName());
					assetCountMap.put(assetProjection.getModelName(), new Integer(assetProjection.getTotal()));
				}
			} else {
				assetCountMap = new HashMap<String, Integer>();
				if (!modelNames.contains(assetProjection.getModelName())) modelNames.add(assetProjection.getModelName());
				assetCountMap.put(assetProjection.getModelName(), new Integer(assetProjection.getTotal()));
				// A month is recorded only when its count map is first created, so the list has no
				// duplicates.
				if (!planningDatesList.contains(planningDate)) planningDatesList.add(planningDate);
				assetMap.put(planningDate, assetCountMap);
			}

			// A color is assigned only on a model's first appearance, taken from palette position
			// colorCount.
			if(colorCodes.get(assetProjection.getModelName())==null){
				colorCodes.put(assetProjection.getModelName(), colorsArray[colorCount++]);
			}


		}

		// With fixed-width year-month keys, lexical order matches chronological order.
		Collections.sort(planningDatesList);

	}


	/**
	 * Builds a SQL-style filter string. With no area parameter, each comma-separated area type
	 * found in the map adds a clause "<column> in (<missing area ids>, null )", and clauses are
	 * joined with " or "; unknown types are skipped, and if none match the result is an empty
	 * string. With an area parameter, the parsed IDs are tested against ID_AREA1 through ID_AREA6;
	 * for example, "3, 7" gives "ID_AREA1 in (3,7)" OR-ed across all six columns.
	 */
	private String prepareAreaType(String area, String areaTypes, Map<String, Map<String, List<AreaTypeMappingTO>>> areaTypeMap) {

		String areasCriteria = "";
		if (area == null) {

			String[] areaTypesArray = areaTypes.split(",");
			for (int i = 0; i < areaTypesArray.length; i++) {
				Map<String, List<AreaTypeMappingTO>> areaTypeAreaMap = areaTypeMap.get(areaTypesArray[i]);
				if (areaTypeAreaMap != null) {
					String mapKey = null;
					// The loop leaves mapKey as the last key iterated; for a single-entry inner
					// map that is its only key.
					for(String key: areaTypeAreaMap.keySet()) {
						mapKey = key;
					}
					List<AreaTypeMappingTO> areaTAreaList = areaTypeAreaMap.get(mapKey);
					// The " or " separator goes before every clause after the first.
					areasCriteria = (areasCriteria != "")?  areasCriteria+" or " : areasCriteria ;
					areasCriteria += mapKey+ " in ("; //ID_AREAXX in (
					for (AreaTypeMappingTO areaTypeMappingTO:areaTAreaList) {
						areasCriteria += areaTypeMappingTO.getMissingAreaId() + ",";
					}
					// The null literal closes the list after the trailing comma, for example "col
					// in (4,9, null ) ".
					areasCriteria += " null ) ";
				}

			}
		}
		else {
			String areaIds = toIdList(area);
			areasCriteria = "ID_AREA1 in ("+areaIds+")  or ID_AREA2 in ("+areaIds+")  or ID_AREA3 in ("+areaIds+")  or ID_AREA4 in ("+areaIds+")  or ID_AREA5 in ("+areaIds+")  or ID_AREA6 in ("+areaIds+")";
		}
		return areasCriteria;
	}

	/**
	 * Splits the input on commas, trims and parses each part as a long, and rejoins them with
	 * commas; " 3, 7" becomes "3,7". A non-numeric part throws NumberFormatException.
	 */
	private String toIdList(String ids) {
		StringBuilder idList = new StringBuilder();
		for (String id : ids.split(",")) {
			if (idList.length() > 0) idList.append(",");
			idList.append(Long.parseLong(id.trim()));
		}
		return idList.toString();
	}

}
