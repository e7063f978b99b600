/*
 * Holds negative result codes for resource operations in the -50000 block. They cover general and
 * listener-registration failures, MCU upgrade failures for the file path, the file and the upgrade
 * itself, and app installation failures.
 */
package com.tordedex.terminalmanager.errorcode;

public class ResourceError {

    public static final int RESOURCE_ERROR_INIT = -50000;
    public static final int RESOURCE_OTHER_ERROR = -50001;
    public static final int RESOURCE_REGISTER_UPGRADE_LISTENER_ERROR = -50002;
    public static final int RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR = -50003;
    public static final int RESOURCE_MCU_UPGRADE_FILE_ERROR = -50004;
    public static final int RESOURCE_MCU_UPGRADE_ERROR = -50005;

    /**
     * From here to -50012, each consecutive code stands for one app installation failure cause,
     * with the general failure first.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR = -50006;       //应用安装失败
    public static final int RESOURCE_APP_UPGRADE_ERROR_ABORTED = -50007;   //安装中止
    public static final int RESOURCE_APP_UPGRADE_ERROR_BLOCKED = -50008;   //安装被阻止
    public static final int RESOURCE_APP_UPGRADE_ERROR_CONFLICT = -50009;  //安装冲突
    public static final int RESOURCE_APP_UPGRADE_ERROR_INCOMPATIBLE = -50010;  //不兼容
    public static final int RESOURCE_APP_UPGRADE_ERROR_INVALID = -50011;       //文件不合法
    public static final int RESOURCE_APP_UPGRADE_ERROR_STORAGE = -50012;       //剩余存储空间不足
}
