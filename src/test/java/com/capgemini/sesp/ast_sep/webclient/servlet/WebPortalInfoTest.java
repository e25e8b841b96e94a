/*
 * Checks that the portal info page served by WebPortalInfo reports the session numbers that a
 * SessionCounterListener changes. The test renders the page once, reads the current counts from
 * that HTML with count, drives the listener, then renders again and compares. show builds each GET
 * with action=reload and returns the HTML written to the response. The listener is never handed to
 * the servlet, so its counts can reach the page only through state the two share.
 */
package com.capgemini.sesp.ast_sep.webclient.servlet;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

import javax.servlet.http.HttpSessionEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

public class WebPortalInfoTest {

    @Test
    public void showsTheVersionsAndTheSessionsThatTheRegisteredListenerCounts() throws Exception {
        SessionCounterListener registered = new SessionCounterListener();
        HttpSessionEvent event = new HttpSessionEvent(new MockHttpSession());
        WebPortalInfo info = new WebPortalInfo();
        info.init(new MockServletConfig());
        String before = show(info);

        registered.sessionCreated(event);
        registered.sessionCreated(event);
        registered.sessionDestroyed(event);

        assertTrue(before, before.contains("BST Version </td><td> : </td><td> -NA- "));
        // Two creations and one destruction: with Active Sessions 3 and Login Hits 5 before, the
        // page must show 4 and 7, because hits grow with each creation and do not drop on
        // destruction.
        assertTrue(show(info).contains("Active Sessions  </td><td> : </td><td> " + (count(before, "Active Sessions") + 1) + " "));
        assertTrue(show(info).contains("Login Hits  </td><td> : </td><td> " + (count(before, "Login Hits") + 2) + " "));
    }

    private static String show(WebPortalInfo info) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("action", "reload");
        MockHttpServletResponse response = new MockHttpServletResponse();
        info.doGet(request, response);
        return response.getContentAsString();
    }

    private static int count(String page, String label) {
        // The + accepts any run of spaces after the label, and the digits are captured as group 1;
        // a missing row fails the test with the whole page as its message.
        Matcher matcher = Pattern.compile(label + " +</td><td> : </td><td> (\\d+) ").matcher(page);
        assertTrue(page, matcher.find());
        return Integer.parseInt(matcher.group(1));
    }
}
