/*
 * Reports the end of installOrUpdateWithListener: success, or a message and error code.
 */
package com.tordedex.terminalmanager.aidl.resource;

oneway interface IAppUpdateListener {
    void onSuccess();

    void onError(String msg, int code);
}
