/*
 * Reports the progress of createZipByDateTime: status changes, the zip path before compressing,
 * then the end, whose message is the zip path on success or an error code on failure.
 */
package com.tordedex.terminalmanager.aidl.log;

oneway interface ICompressListener {
    void onStatusChanged(int status);

    void onCompressReady(String zipFiles);

    void onCompressFinished(boolean success, String message);
}
