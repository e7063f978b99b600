/*
 * Callback for updateCustomResWithListener. Success returns the new version string, and failure
 * returns a message with an int code.
 */
package com.tordedex.terminalmanager.resource;

public interface OnUpdateCustomResListener {
    /**
     * 成功回调，返回最终的版本信息
     * @param newVersion 新版本号
     */
    void onSuccess(String newVersion);

    /**
     * 失败回调
     * @param errorMsg 错误信息
     * @param errorCode 错误码
     */
    void onError(String errorMsg, int errorCode);
}
