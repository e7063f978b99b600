/*
 * Shared constants: result codes, -1 for error and 0 for success, and the intent action, package
 * and class strings that name the terminal manager service.
 */
package com.tordedex.terminalmanager;

public class Const {
    public static final int FUN_ERROR = -1;
    public static final int FUN_SUCC = 0;
    public static final String TERMINAL_MANAGER_SERVICE_ACTION = "android.intent.action.XC_TERMINAL_MANAGER_SERVICE";
    public static final String TERMINAL_MANAGER_SERVICE_CLASS = "com.tordedex.terminalmanager.service.TerminalManagerService";
    public static final String TERMINAL_MANAGER_SERVICE_PACKAGE = "com.tordedex.terminalmanager.service";
}
