/*
 * Callback for installOrUpdateWithListener. A failure carries a message and an int error code.
 */
package com.tordedex.terminalmanager.resource;

public interface OnAppUpdateListener {

    /**
     * 应用安装成功回调
     */
    void onSuccess();

    /**
     * 应用安装失败回调
     */
    void onError(String errorMsg,int errorCode);
}
