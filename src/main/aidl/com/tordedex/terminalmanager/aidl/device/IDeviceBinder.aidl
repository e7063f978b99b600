/*
 * Device sub-binder: power, scheduled (PCI) reboot, time and time zone, screen, wake-up, battery,
 * install policy, app permissions and launcher apps. Int results are 0 on success or a
 * DeviceError code.
 *
 * Debian's aidl cannot declare Map<String,String>, so readEepromBatteryField is declared as a raw
 * Map here and the build types it as Map<String,String> in the generated Java.
 */
package com.tordedex.terminalmanager.aidl.device;

import android.os.Bundle;
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo;

interface IDeviceBinder {
    int setSystemTime(long time);

    long getSystemTime();

    int setTimeZone(String timeZone);

    String getTimeZone();

    void reboot();

    void shutdown();

    int setPCIReboot(long time);

    /**
     * mode 1 reboots at the given time of day, 0 every 24 hours; rebootTime is milliseconds
     * since midnight.
     */
    int setPCIRebootSchedule(int mode, long rebootTime);

    int cancelPCIReboot();

    long getPCIReboot();

    long getPCIRebootCountdownTime();

    void setSilentInstall(boolean enable);

    void forcePermission(boolean enable);

    /**
     * timeOut is in seconds, 0 to 1800.
     */
    int setScreenTimeOut(int timeOut);

    int sleep(boolean enable);

    /**
     * type is a WakeUpType code.
     */
    int wakeUp(int type, boolean enable);

    int isSupportEepromBattery();

    int getBatteryCycleCount();

    int getBatteryHealth();

    Map readEepromBatteryField();

    List<AppPermissionInfo> getAppPermissions(String packageName);

    int setAppPermission(String packageName, String permissionName, boolean enable);

    int isDeveloperMode();

    int syncSystemTimeFromNtp();

    int syncTimeZoneFromNetwork();

    int setAutoSystemTimeSyncEnabled(boolean enabled);

    int setAutoTimeZoneSyncEnabled(boolean enabled);

    int hideAppFromLauncher(String packageName, boolean isHide);

    /**
     * One Bundle per app, with the String "packageName" and the boolean "isHide".
     */
    List<Bundle> getAppListFromLauncher();

    void setScreenReader(boolean enabled);

    boolean isScreenReaderEnabled();

    int setPrimaryScreenWallpaper(String path);

    int setAppAutoStart(String packageName);
}
