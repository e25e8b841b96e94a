/*
 * Turns grid data posted by the browser into a PDF download that is written straight to the
 * servlet response. downloadPDF reads the grid_xml, filename and imgnames request parameters,
 * URL-decodes the XML and finds the images folder under the web application root. It hands all of
 * these, plus the response, to PDFWriter.generate1, then sets the download headers, flushes the
 * PDF and closes the response stream. execute only logs and returns SUCCESS. The inputStream
 * property is exposed for the action's result through its getter and setter.
 */
package com.capgemini.sesp.ast_sep.webclient.download;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.dhtmlx.xml2pdf.PDFWriter;
import com.opensymphony.xwork2.ActionSupport;
import com.pdfjet.PDF;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_CLIENT)
public class DownLoadAction extends ActionSupport {
	private final SystemLogger logger = SystemLogger.getLogger(
			ErrorGroup.WEBSERVICE, getClass());
	
	/**
	 * Public, and also reachable through getInputStream and setInputStream; downloadPDF assigns it
	 * only after the PDF has already gone out on the response.
	 */
	public InputStream inputStream = null;

	private HttpServletRequest request = null;
	private HttpServletResponse response = null;

	public String execute() {
		
		logger.log(LogLevel.INFO, "Entering execute()");
		logger.log(LogLevel.INFO, "Exit execute()");
		return SUCCESS;
	}

	
	public String downloadPDF() throws Exception {
		logger.log(LogLevel.INFO, "Entering downloadPdf()");
		request = ServletActionContext.getRequest();
		response = ServletActionContext.getResponse();
		String xml=request.getParameter("grid_xml");
		// The request parameter is read twice; when filename is absent, the fixed title is used.
		String reportname=request.getParameter("filename")!=null? request.getParameter("filename"):"Field Work Analysis Data";
		xml= URLDecoder.decode(xml,"UTF-8");
		ServletContext  servletcontext=ServletActionContext.getServletContext();
		String imagepath= servletcontext.getRealPath("/")+"/images/";
		// Keeps only the text after the last slash, e.g. "img/charts/a.png": lastIndexOf gives 10,
		// plus 1 is 11, so "a.png" remains; with no slash, -1+1 is 0 and the whole value is kept.
		int filenamesPathLenght=request.getParameter("imgnames").length();
		int lastIndexofSlash= request.getParameter("imgnames").lastIndexOf("/")+1;
		String filenames=request.getParameter("imgnames").substring(lastIndexofSlash,filenamesPathLenght);
		System.out.println(filenames);
		PDF pdf =new PDFWriter().generate1(xml,response,imagepath,filenames,reportname);
		
		response.setContentType("application/pdf");
		response.setCharacterEncoding("UTF-8");
		
		// The download name is fixed here; reportname only reaches generate1.
		response.setHeader("Content-Disposition", "attachment;filename=Field Work Analysis Data.pdf");
		response.setHeader("Cache-Control", "max-age=0");
		pdf.flush();
		// Closing the output stream ends the response body after the PDF has been flushed into it.
		response.getOutputStream().close();
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		setInputStream(new ByteArrayInputStream(outputStream.toByteArray()));
		outputStream.flush();
		outputStream.close();
		logger.log(LogLevel.INFO, "Exit downloadPdf()");
		return SUCCESS;
	}
	
	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

}
