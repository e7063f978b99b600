/*
 * Declares the control surface for device logging: file size, file count, level and directory; an
 * on/off switch; filters by level, tag and package; and zipping of logs within a millisecond time
 * window, with progress reported through OnCompressListener. Filter changes are staged before they
 * apply. setFilterLevel takes effect only after confirmLogFilter. The white and black package
 * lists take effect when submitPackageFilter chooses a mode. Setters return an int rather than
 * throwing.
 */
package com.tordedex.terminalmanager.log;

import com.tordedex.terminalmanager.log.constant.PackageFilterMode;

import java.util.ArrayList;

public interface ILogManager {

    /**
     * 初始化log相关参数
     *
     * @param bufferSize          传入日志的缓冲区大小
     * @param totalSize           传入日志的总大小上限
     * @param fileSize            传入日志的单个文件最大值
     * @param logDir              传入日志的父级路径
     */
    int initLogConfig(int bufferSize, int totalSize, int fileSize, String logDir);

    /**
     * 打开/关闭 log
     *
     * @param logEnable     true  打开log
     * 						false 关闭log
     */
    int enableLog(boolean logEnable);

    /**
     * 获取本机当前log总文件夹路径
     *
     * @return      输出的文件路径
     */
    String getDeviceLogsPath();
    /**
     * 设置日志过滤等级, 调用 confirmLogFilter 后生效
     *
     * @param logLevel		 日志等级, 见 {@link com.tordedex.terminalmanager.log.constant.LogFilterLevel}
     */
    int setFilterLevel(String logLevel);
    /**
     * 确认 setFilterLevel 设置的等级
     *
     * @param bClear     	是否清掉已保存的数据内容
     */
    int confirmLogFilter(boolean bClear);
    /**
     * 压缩时间范围内的 log
     *
     * @param startTime 	 传入开始时间 (毫秒)
     * @param endTime       传入结束时间 (毫秒)
     * @param listener      压缩结果回调 {@link OnCompressListener}
     */
    int createZipByDateTime(long startTime, long endTime, OnCompressListener listener);
    /**
     * 添加 需要过滤的 Tag 名称
     *
     * @param tag          传入需要过滤 log tag
     */
    int addFilterTag(String tag );

    /**
     * 移除 所有过滤的 Tag 名称
     */
    int clearFilterTag();

    /**
     * 获取全部的tag 信息
     */
    ArrayList<String> getFilterTag();

    /**
     * 添加 packageName 至 白名单
     *
     * @param packageName  	传入包名
     */
    int addWhiteList(String packageName );

    /**
     * 添加 packageName 至 黑名单
     *
     * @param packageName 	传入包名
     */
    int addBlackList(String packageName);
    /**
     * 清空 白名单
     */
    int clearWhiteList();
    /**
     * 清空 黑名单
     */
    int clearBlackList();

    /**
     * 获取 packageName 白名单
     */
    ArrayList<String> getWhiteList();

    /**
     * 获取 packageName 黑名单
     */
    ArrayList<String> getBlackList();

    /**
     * 提交 选择 packageName 白名单 或者黑名单
     */
    int submitPackageFilter(PackageFilterMode mode);

    /**
     * Counterpart of submitPackageFilter. It returns the mode as a PackageFilterMode rather than
     * its int code.
     */
    PackageFilterMode getPackageFilterMode();

    /**
     * Returned as a String, the same form setFilterLevel takes, so compare it with the
     * LogFilterLevel constants by equals rather than by identity.
     */
    String getFilterLevel();

    /**
     * 上传文件结果
     * @param result 上传是否成功
     */
    int reportUploadResult(boolean result);

    /**
     * A boolean query of the state that enableLog switches, unlike the int returned by the setter.
     */
    boolean isLogEnabled();
}
