/* Stand-in for the SESP framework's log levels, each handed on to a java.util.logging level. */
package com.skvader.rsp.cft.common.log;

import java.util.logging.Level;

public enum LogLevel {
    INFO(Level.INFO), ERROR(Level.WARNING), SEVERE(Level.SEVERE);

    private final Level level;

    LogLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
