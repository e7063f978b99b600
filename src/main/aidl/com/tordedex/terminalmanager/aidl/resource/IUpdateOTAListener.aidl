/*
 * Reports updateOTAWithListener: progress in percent, then success or a message and error code.
 */
package com.tordedex.terminalmanager.aidl.resource;

oneway interface IUpdateOTAListener {
    void onSuccess();

    void onUpdateInProgress(int percent);

    void onError(String msg, int code);
}
