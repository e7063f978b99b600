/*
 * String constants accepted by setFilterLevel, compared by value. OFF silences all logs, and the
 * private constructor blocks instantiation.
 */
package com.tordedex.terminalmanager.log.constant;

public final class LogFilterLevel {

    private LogFilterLevel() {}
    public static final String DEBUG  = "DEBUG";
    public static final String INFO   = "INFO";
    public static final String WARN   = "WARN";
    public static final String EXCEPTION = "EXCEPTION";
    public static final String OFF    = "OFF"; // 关闭所有日志
}
