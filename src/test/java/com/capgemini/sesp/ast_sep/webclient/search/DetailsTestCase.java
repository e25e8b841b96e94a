package com.capgemini.sesp.ast_sep.webclient.search;

import com.capgemini.sesp.ast_sep.webclient.PortalTestCase;

import org.springframework.mock.web.MockHttpServletResponse;

import javax.servlet.ServletException;

/** Runs the AJAX calls of the search and details pages in a logged-in session. */
public abstract class DetailsTestCase extends PortalTestCase {

    /** The body that an action writes for the given parameters (name, value, ...); the status stays in response. */
    protected String get(String uri, String... params) throws Exception {
        response = new MockHttpServletResponse();
        request.removeAllParameters();
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        loggedIn();
        try {
            return executeAction(uri);
        } catch (ServletException e) {
            return response.getContentAsString();
        }
    }
}
