/*
 * Counts HTTP sessions through the container's listener callbacks. Each created session raises
 * both counters, and each destroyed one lowers only the active count, so login hits only grow. The
 * counters are static atomics, so every instance of this class, including any built by hand, reads
 * the same values, and updates from concurrent request threads are not lost.
 */
package com.capgemini.sesp.ast_sep.webclient.servlet;

import com.skvader.rsp.cft.common.log.ErrorGroup;
import com.skvader.rsp.cft.common.log.LogLevel;
import com.skvader.rsp.cft.common.log.SystemLogger;

import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * This class is to count how many sessions are created and destroyed
 */
public class SessionCounterListener implements HttpSessionListener {

    private final SystemLogger logger = SystemLogger.getLogger(ErrorGroup.APPLICATION, this.getClass());

    /**
     * Shared across all instances; the value read is the number of creations minus the number of
     * destructions seen so far.
     */
    private static final AtomicInteger totalActiveSessions = new AtomicInteger();
    private static final AtomicInteger totalLoginHits = new AtomicInteger();

    public int getTotalLoginHits() {
        return totalLoginHits.get();
    }

    public int getTotalActiveSession() {
        return totalActiveSessions.get();
    }

    @Override
    public void sessionCreated(HttpSessionEvent event) {
        totalActiveSessions.incrementAndGet();
        // Never decremented, so this is the total number of sessions created since the class was
        // loaded.
        totalLoginHits.incrementAndGet();
        logger.log(LogLevel.INFO, "SessionCreate - Added one session into counter");
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent event) {
        // Only the active count drops; login hits keep the creation.
        totalActiveSessions.decrementAndGet();
        logger.log(LogLevel.INFO, "SessionDestroy - Deducted one session from counter");
    }
}
