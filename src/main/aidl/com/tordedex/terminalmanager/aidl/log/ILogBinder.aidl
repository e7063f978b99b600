/*
 * Log sub-binder: switch and configure device logging, stage filters (tags, level, package
 * lists) that confirmLogFilter applies, and zip the logs of a time range. Int results are 0 on
 * success or a LogError code.
 */
package com.tordedex.terminalmanager.aidl.log;

import com.tordedex.terminalmanager.aidl.log.ICompressListener;

interface ILogBinder {
    String getDeviceLogsPath();

    int enableLog(boolean enable);

    boolean isLogEnabled();

    /**
     * An empty logDir keeps the default directory.
     */
    int initLogConfig(int bufferSize, int totalSize, int fileSize, String logDir);

    int addFilterTag(String tag);

    List<String> getFilterTag();

    int clearFilterTag();

    /**
     * level is one of the LogFilterLevel names.
     */
    int setFilterLevel(String level);

    String getFilterLevel();

    int addBlackList(String packageName);

    List<String> getBlackList();

    int clearBlackList();

    int addWhiteList(String packageName);

    List<String> getWhiteList();

    int clearWhiteList();

    /**
     * A PackageFilterMode code.
     */
    int getPackageFilterMode();

    int submitPackageFilter(int mode);

    int confirmLogFilter(boolean clear);

    int createZipByDateTime(long startDateTime, long endDateTime, ICompressListener listener);

    int reportUploadResult(boolean result);
}
