/*
 * Receives the progress of createZipByDateTime as int status changes, then the target path before
 * any data is compressed, then a final success flag with the zip path.
 */
package com.tordedex.terminalmanager.log;

public interface OnCompressListener {
    /**
     * 压缩状态变化回调
     *
     * @param status        当前状态
     */
    void onStatusChanged(int status);

    /**
     * 开始压缩对应时间段log时, 返回保存地址;
     *          注意 此时 还没有 真正的将 log 内容压缩
     *
     * @param path        生成的路径
     */
    void onCompressReady(String path);

    /**
     * 压缩log 结束时回调压缩文件路径
     *
     * @param success     是否成功
     * @param path        压缩文件路径
     */
    void onCompressFinished(boolean success, String path);
}
