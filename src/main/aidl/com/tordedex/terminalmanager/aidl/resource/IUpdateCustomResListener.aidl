/*
 * Reports the end of updateCustomResWithListener: the result path, or a message and error code.
 */
package com.tordedex.terminalmanager.aidl.resource;

oneway interface IUpdateCustomResListener {
    void onSuccess(String resultPath);

    void onError(String msg, int code);
}
