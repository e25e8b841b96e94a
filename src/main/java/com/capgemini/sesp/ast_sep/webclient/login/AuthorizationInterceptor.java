/*
 * Guards actions by comparing the function ids an action class requires, read from its annotations
 * at runtime, with the function ids that login stored in the session under "sessionuserfunctions".
 * intercept reflects over the action's annotations and takes any whose value() returns an
 * AuthenticationFunctionInterface array. It passes that array, with the session list, to
 * isUserAuthorizedForfunctions. A denied request gets an action error key and the "invalidsession"
 * result, while an allowed one continues the invocation chain. isUserAuthorized is a separate
 * static check of one id against the same session list.
 */
package com.capgemini.sesp.ast_sep.webclient.login;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ValidationAware;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;
import com.skvader.rsp.cft.common.authentication.AuthenticationFunctionInterface;
import com.skvader.rsp.cft.common.exception.UserFriendlyException;
import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Interceptor for user authorization. Each action must define what are the functions to use it
 */
public class AuthorizationInterceptor extends AbstractInterceptor
{
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -2366254254346721575L;

    @Override
    public String intercept(ActionInvocation invocation) throws Exception
    {
        boolean blnFunctionFound = false;
        Map session = (Map) ActionContext.getContext().get("session");

        // Get user functions from the session cache.
        List<Long> idUserFunctions = (List<Long>) session.get("sessionuserfunctions");

        // When several annotations qualify, each check overwrites the flag, so the last qualifying
        // annotation decides; an action with none stays denied.
        for (Annotation annotation : invocation.getAction().getClass().getAnnotations())
        {
            Method annotationMethod = null;
            try
            {
                // Annotations without a public value() method throw here and are skipped.
                annotationMethod = annotation.getClass().getMethod("value");
            }
            catch (Exception e)
            {
                continue;
            }

            // The declared return type is checked, so an array of a type assignable to
            // AuthenticationFunctionInterface qualifies.
            if (AuthenticationFunctionInterface[].class.isAssignableFrom(annotationMethod.getReturnType()))
            {
                AuthenticationFunctionInterface[] authenticationFunctionInterfaces = (AuthenticationFunctionInterface[]) annotationMethod.invoke(annotation);
                blnFunctionFound = isUserAuthorizedForfunctions(idUserFunctions, authenticationFunctionInterfaces);
            }
        }

        if (!blnFunctionFound)
        {
            // Adds the key itself, not resolved text, and only when the action implements
            // ValidationAware.
            addActionError(invocation, "webportal.error.notauthorized");
            return "invalidsession";
        }
        else
        {
            return invocation.invoke();
        }
    }

    /**
     * method to check whether the user is authorizedor not for the function.
     * 
     * @return <code>boolean</code> whether the user is authorized or not for this function.
     */
    @SuppressWarnings("unchecked")
    public static boolean isUserAuthorized(Long function)
    {
        boolean blnFunctionFound = false;
        Map session = (Map) ActionContext.getContext().get("session");
        List<Long> userFunctions = (List<Long>) session.get("sessionuserfunctions");

        // Scans the whole list; true if any entry equals function.
        for (Long userFunction : userFunctions)
        {
            if (userFunction.equals(function))
            {
                blnFunctionFound = true;
            }
        }
        return blnFunctionFound;

    }

    private void addActionError(ActionInvocation invocation, String message)
    {
        Object action = invocation.getAction();
        if (action instanceof ValidationAware)
        {
            ((ValidationAware) action).addActionError(message);
        }
    }

    /**
     * Every required function must pass: an id that is null, equals -300, or appears in the user's
     * list passes, and the first failing id returns false. For example, required ids 5 and 7 with
     * user list [5] fails at 7. An empty array returns true, a null user list lets only null or
     * -300 through, and any exception is logged as severe and denies.
     */
    public synchronized boolean isUserAuthorizedForfunctions(List<Long> idUserFunctions, AuthenticationFunctionInterface... authenticationFunctionInterfaces) throws UserFriendlyException
    {
        for (AuthenticationFunctionInterface authenticationFunctionInterface : authenticationFunctionInterfaces)
        {
            try
            {
                if (authenticationFunctionInterface.getIdFunctionT() == null || authenticationFunctionInterface.getIdFunctionT().equals(-300L) || (idUserFunctions != null && idUserFunctions.contains(authenticationFunctionInterface.getIdFunctionT())))
                {
                    continue;
                }
                else
                {
                    return false;
                }
            }
            catch (Exception e)
            {
                SystemLogger.getLogger(ErrorGroup.APPLICATION, AuthorizationInterceptor.class).log(LogLevel.SEVERE, e);
                return false;
            }
        }

        return true;
    }
}
