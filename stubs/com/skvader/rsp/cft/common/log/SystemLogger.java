/* Stand-in for the SESP framework's system logger: hands each entry on to java.util.logging. */
package com.skvader.rsp.cft.common.log;

import java.util.logging.Logger;

public class SystemLogger {
    private final Logger logger;

    private SystemLogger(Logger logger) {
        this.logger = logger;
    }

    public static SystemLogger getLogger(ErrorGroup group, Class<?> type) {
        return new SystemLogger(Logger.getLogger(group + "." + type.getName()));
    }

    public void log(LogLevel level, String message) {
        logger.log(level.getLevel(), message);
    }

    public void log(LogLevel level, Throwable e) {
        logger.log(level.getLevel(), String.valueOf(e), e);
    }

    public void log(LogLevel level, Throwable e, String message) {
        logger.log(level.getLevel(), message, e);
    }
}
