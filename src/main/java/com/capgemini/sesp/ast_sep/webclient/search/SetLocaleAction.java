/*
 * Copies the request parameter localeId into the session under the key I18N_LOCALE, so later
 * requests in the same session can read the chosen locale. Returning null makes Struts 2 render no
 * result view for this action.
 */
package com.capgemini.sesp.ast_sep.webclient.search;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class SetLocaleAction extends ActionSupport {
	private static final long serialVersionUID = 1L;
	
	public String execute(){
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getParameter("localeId");	
		Map session = ((Map)ActionContext.getContext().get("session"));
        session.put("I18N_LOCALE", request.getParameter("localeId"));
		return null;
	}
}
