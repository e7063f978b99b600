/*
 * Receives the outcome of TerminalManager.init and later service events: 0 when the service is
 * bound and compatible, or a negative code such as -10000 (version mismatch), -10001 (service
 * disconnected), -10010 (no permission) or -19999 (init error), with a message.
 */
package com.tordedex.terminalmanager;

public interface InitCallBack {
    void onInitResult(int code, String message);
}
