/*
 * Serves an HTML page with version numbers read from properties files inside two jars under
 * WEB-INF/lib, plus the shared session counts. init loads the properties once into infoMap, and a
 * GET with action=reload rebuilds the map before the page is printed. loadInfoFromJar parses each
 * properties file line by line into an insertion-ordered map and stores it in infoMap under the
 * file name, but only when the jar exists. printAsHtml then writes two version rows built by
 * getAppVersion, the two counters, and one table per loaded file listing every key and value.
 */
package com.capgemini.sesp.ast_sep.webclient.servlet;

import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This Servlet class will fetch the Portal & Framework Information displayed in the HTML Page.
 */
public class WebPortalInfo extends HttpServlet {

    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.APPLICATION, this.getClass());

    private static final long serialVersionUID = 1148376704598438557L;

    /**
     * The two file names serve both as keys of infoMap and as exact jar entry names, so each file
     * must sit at the root of its jar.
     */
    private static final String BUSINESS_INFO_PROP = "businessinfo.properties";
    private static final String FRAMEWORK_INFO_PROP = "frameworkinfo.properties";
    private static final String BUSINESS_INFO_JAR = "bst_sep_std1_common.jar";
    private static final String FRAMEWORK_INFO_JAR = "ast_sep_common.jar";
    /**
     * Joined with a jar name and passed to getRealPath to get a file system path inside the
     * deployed web app.
     */
    private static final String JAR_PATH = "WEB-INF/lib/";
    private static final String PATTERN_PROP_COMMENT = "#";
    private static final String PATTERN_PROP_SPLITTER = "=";
    /**
     * Shown as the version whenever a file's map is absent or empty.
     */
    private static final String CONSTANTS_NA = "-NA-";

    private static final String HTML_TITLE = " Web Info Servlet ";
    private static final String HTML_HEADING = " General Info ";
    private static final String HTML_BGCOLOR = "#FFFFFF";
    private static final String FONT_FACE = "Georgia,serif";
    private static final String FONT_SIZE = "14px";
    /**
     * Empty, so the CSS font shorthand starts with a blank before the size and family.
     */
    private static final String FONT_WEIGHT = "";

    /**
     * Has no state of its own; its getters read the static counters, so it reports the same counts
     * as every other instance.
     */
    private SessionCounterListener sessionListener = null;
    /**
     * Replaced by a new map on each load rather than updated in place; it stays null until init
     * calls loadInfo.
     */
    private Map<String, Map<String, String>> infoMap = null;

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.servlet.http.HttpServlet#init(javax.servlet.ServletConfig)
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        sessionListener = new SessionCounterListener();

        logger.log(LogLevel.INFO, "Initializing Web Info Servlet ... ");
        // Loads once at startup, so the page shows the properties as they were then until a reload
        // is requested.
        loadInfo();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest
     * , javax.servlet.http.HttpServletResponse)
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response)
	    throws ServletException, IOException {

	PrintWriter out = response.getWriter();

	String action = request.getParameter("action");
	logger.log(LogLevel.INFO, "Processing Request[doGet] ==> Param : Action[" + action + "] ... ");

	// Only the exact lowercase value reload triggers a fresh read; any other value, or no
	// parameter, reuses the map already loaded.
	if (action != null && action.equals("reload")) {
	    loadInfo();
	}
	printAsHtml(out);
    }

    /**
     * Fetch information and put in the Map.
     */
    public void loadInfo() {

	try {
	    // A fresh map is assigned before reading, so a failure part way leaves infoMap with only
	    // the files stored before it, and a missing jar leaves its key absent.
	    infoMap = new HashMap<String, Map<String, String>>();

	    logger.log(LogLevel.INFO, "Loading Information ... ");

	    // The business jar is read before the framework jar; an exception while reading the first
	    // stops the second from being read.
	    String businessInfoJarPath = getServletContext().getRealPath(JAR_PATH + BUSINESS_INFO_JAR);
	    String frameworkInfoJarPath = getServletContext().getRealPath(JAR_PATH + FRAMEWORK_INFO_JAR);

	    loadInfoFromJar(businessInfoJarPath, BUSINESS_INFO_PROP);
	    loadInfoFromJar(frameworkInfoJarPath, FRAMEWORK_INFO_PROP);

	} catch (Exception e) {
	    // Failures are logged at INFO and not rethrown, so init completes and doGet still prints
	    // whatever maps were stored.
	    logger.log(LogLevel.INFO, e, " Exception While Loading Information ... !!");
	}
    }

    /**
     * Fetch information from the Property Map
     */
    public String getPropertyValue(String mainKey, String subKey) {
	// mainKey must be a file name that was loaded, such as businessinfo.properties; otherwise
	// infoMap.get yields null and the second get throws NullPointerException.
	if (mainKey != null && subKey != null) {
	    return infoMap.get(mainKey).get(subKey);
	}
	return null;
    }

    /**
     * Read Propertyfile from Jar File and put the data in a Map
     */
    private void loadInfoFromJar(String jarFilePath, String readFile) throws IOException {
	// LinkedHashMap keeps the properties in file order, which printAsHtml follows when listing
	// keys.
	Map<String, String> valueMap = new LinkedHashMap<String, String>();
	File file = new File(jarFilePath);

	// A missing jar stores nothing for this file, so printAsHtml later passes null to
	// getAppVersion and shows -NA-.
	if (file.exists()) {
	    logger.log(LogLevel.INFO, "Jar File " + file.getAbsolutePath() + " Exist ..!! ");
	    JarFile jarFile = new JarFile(file);
	    Enumeration<JarEntry> enums = jarFile.entries();
	    while (enums.hasMoreElements()) {
		JarEntry entry = enums.nextElement();
		if (!entry.isDirectory() && entry.getName().equals(readFile)) {
		    logger.log(LogLevel.INFO, "Property File " + entry.getName() + " Found ..!! ");
		    BufferedInputStream bis = new BufferedInputStream(jarFile.getInputStream(entry));
		    DataInputStream dis = new DataInputStream(bis);

		    // No charset is given, so the file is decoded with the platform default charset.
		    BufferedReader br = new BufferedReader(new InputStreamReader(dis));
		    String strLine;
		    while ((strLine = br.readLine()) != null) {
			// Only empty lines and lines beginning with # are skipped; a line of spaces or an
			// indented # is kept and becomes a key.
			if (strLine.length() == 0 || strLine.startsWith(PATTERN_PROP_COMMENT)) {
			    continue;
			}
			// Limit 2 splits at the first = only; for example a=b=c gives key a and value b=c. A
			// line with no = becomes a key with an empty value. Nothing is trimmed, and a repeated
			// key keeps its first position but takes the last value.
			String[] lineArr = strLine.split(PATTERN_PROP_SPLITTER, 2);
			String key = lineArr[0];
			String val = lineArr.length > 1 ? lineArr[1] : "";
			valueMap.put(key, val);
		    }
		    logger.log(LogLevel.INFO, "Loaded " + valueMap.size() + " Properties From " + readFile + " ... ");
		    bis.close();
		}
	    }
	    // The map is stored even when no matching entry was found, so a jar without the file
	    // yields an empty map, which getAppVersion reports as -NA-.
	    jarFile.close();
	    infoMap.put(readFile, valueMap);

	} else {
	    logger.log(LogLevel.INFO, "File [" + file.getAbsolutePath() + "] does not exist ..!! ");
	}
    }

    /**
     * Fetch Application version from the Property Map
     */
    private String getAppVersion(Map<String, String> propMap) {
	// A null or empty map gives -NA-; otherwise the three parts are joined with dots, and an
	// absent part prints as the text null. For example, major 3, minor 2 and no hotfix give
	// 3.2.null.
	if (propMap != null && propMap.size() > 0) {
	    return propMap.get("system.version.major") + "."
		    + propMap.get("system.version.minor") + "."
		    + propMap.get("system.version.hotfix");

	}
	return CONSTANTS_NA;
    }

    /**
     * Display Information in HTML Format
     */
    private void printAsHtml(PrintWriter out) {
	// Either map may be null when its jar was missing; getAppVersion turns that into -NA-.
	Map<String, String> bInfoMap = infoMap.get(BUSINESS_INFO_PROP);
	Map<String, String> fInfoMap = infoMap.get(FRAMEWORK_INFO_PROP);

	out.println(" <html lang='en-US' xml:lang='en-US' xmlns='http://www.w3.org/1999/xhtml'> ");
	out.println(" <head> ");
	out.println(" <title> " + HTML_TITLE + " </title> ");
	out.println(" </head> ");
	out.println(" <body bgcolor='" + HTML_BGCOLOR + "'> ");
	out.println(" <h3> " + HTML_HEADING + " </h3> ");
	out.println(" <table style='font: " + FONT_WEIGHT + " " + FONT_SIZE + " " + FONT_FACE + ";'> ");
	out.println(" <tr><td> BST Version </td><td> : </td><td> " + getAppVersion(bInfoMap) + " </td><tr> ");
	out.println(" <tr><td> AST Version </td><td> : </td><td> " + getAppVersion(fInfoMap) + " </td><tr> ");
	out.println(" <tr><td height='10'></td><td></td><td></td><tr> ");
	out.println(" <tr><td> Active Sessions  </td><td> : </td><td> " + sessionListener.getTotalActiveSession() + " </td><tr> ");
	out.println(" <tr><td> Login Hits  </td><td> : </td><td> " + sessionListener.getTotalLoginHits() + " </td><tr> ");
	out.println(" </table> ");
	out.println(" <br/> ");

	String propFile, propKey;
	// infoMap is a HashMap, so the order of the per-file sections is not fixed, while keys within
	// a section follow file order.
	for (Iterator<String> it = infoMap.keySet().iterator(); it.hasNext();) {
	    propFile = it.next();
	    out.println(" <h3> " + propFile + " </h3> ");
	    Map<String, String> propMap = infoMap.get(propFile);
	    out.println(" <table style='font: " + FONT_WEIGHT + " " + FONT_SIZE + " " + FONT_FACE + ";'> ");
	    for (Iterator<String> it2 = propMap.keySet().iterator(); it2.hasNext();) {
		propKey = it2.next();
		out.println(" <tr> <td> " + propKey + " </td> <td> : </td> <td> " + propMap.get(propKey) + " </td><tr> ");
	    }
	    out.println(" </table> ");
	}
	out.println(" </body> ");
	out.println(" </html> ");
    }
}
