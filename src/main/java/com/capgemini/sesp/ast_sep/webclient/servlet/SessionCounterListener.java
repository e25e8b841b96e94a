package com.capgemini.sesp.ast_sep.webclient.servlet;

import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * This class is to count how many sessions are created and destroyed
 */
public class SessionCounterListener implements HttpSessionListener {

    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.APPLICATION, this.getClass());

    private static int totalActiveSessions;
    private static int totalLoginHits;

    public int getTotalLoginHits() {
        return totalLoginHits;
    }

    public int getTotalActiveSession() {
        return totalActiveSessions;
    }

    @Override
    public void sessionCreated(HttpSessionEvent event) {
        totalActiveSessions++;
        totalLoginHits++;
        logger.log(LogLevel.INFO, "SessionCreate - Added one session into counter");
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent event) {
        totalActiveSessions--;
        logger.log(LogLevel.INFO, "SessionDestroy - Deducted one session from counter");
    }
}
