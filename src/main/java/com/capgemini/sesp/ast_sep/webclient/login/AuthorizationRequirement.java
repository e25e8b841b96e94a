/*
 * Lists the functions an action class requires; runtime retention lets AuthorizationInterceptor
 * read it by reflection.
 */
package com.capgemini.sesp.ast_sep.webclient.login;

import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionCFT;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AuthorizationRequirement
{
    AuthenticationFunctionCFT[] value();
}
