/*
 * Action with no logic of its own that always returns SUCCESS; its annotation makes
 * AuthorizationInterceptor check LOGIN_WEB_CLIENT before execute runs.
 */
package com.capgemini.sesp.ast_sep.webclient.home;

import com.capgemini.sesp.ast_sep.webclient.login.AuthorizationRequirement;
import com.opensymphony.xwork2.ActionSupport;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;

@AuthorizationRequirement(AuthenticationFunctionCFT.LOGIN_WEB_CLIENT)
public class MenuAction extends ActionSupport
{
    private static final long serialVersionUID = -6753498320154293806L;

    @Override
    public String execute()
    {
        return SUCCESS;
    }

}
