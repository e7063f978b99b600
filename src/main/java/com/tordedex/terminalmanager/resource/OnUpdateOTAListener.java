/*
 * Callback for updateOTAWithListener, reporting success, int progress steps, and failure with a
 * message and code.
 */
package com.tordedex.terminalmanager.resource;

public interface OnUpdateOTAListener {

    /**
     * 升级请求成功
     */
    void onSuccess();

    /**
     * 升级进度回调
     */
    void onUpdateInProgress(int progress);

    /**
     * 升级失败
     * @param errorMsg 错误信息
     * @param error 错误码
     */
    void onError(String errorMsg,int error);
}
