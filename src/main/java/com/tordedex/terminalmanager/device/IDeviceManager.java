/*
 * Declares device-control calls for power, PCI reboot scheduling, sleep and wake, battery data,
 * screen reader, screen timeout, launcher apps, wallpaper, time and time zone, and app
 * permissions. Most setters return an int result, while queries return values, maps or lists
 * directly. The interface itself fixes no order of calls.
 */
package com.tordedex.terminalmanager.device;

import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo;
import com.tordedex.terminalmanager.device.constant.WakeUpType;

import java.util.List;
import java.util.Map;

public interface IDeviceManager {

    void shutdown();

    void reboot();

    void forcePermission(boolean enable);

    void setSilentInstall(boolean enable);

    Map<String, Boolean> getAppListFromLauncher();

    int setPCIReboot(int mode, long timeInMillis);

    /**
     * Deprecated overload that takes only a time in milliseconds; the two-argument form also takes
     * an int mode.
     */
    @Deprecated
    int setPCIReboot(long timeInMillis);

    long getPCIReboot();

    long getPCIRebootCountdownTime();

    int cancelPCIReboot();

    int sleep(boolean enable);

    /**
     * The trigger is passed as a WakeUpType constant, whose getCode gives its numeric code.
     */
    int wakeUp(WakeUpType wakeUpType, boolean enable);

    int getBatteryHealth();

    int getBatteryCycleCount();

    Map<String, String> readEepromBatteryField();

    int isSupportEepromBattery();

    void setScreenReader(boolean status);

    boolean isScreenReaderEnabled();

    int setScreenTimeOut(int seconds);

    int setAppAutoStart(String packageName);

    int setPrimaryScreenWallpaper(String path);

    String getTimeZone();

    int setTimeZone(String timeZone);

    int setAutoTimeZoneSyncEnabled(boolean enable);

    int setAutoSystemTimeSyncEnabled(boolean enable);

    int syncSystemTimeFromNtp();

    long getSystemTime();

    int setSystemTime(long milliseconds);

    int syncTimeZoneFromNetwork();

    int isDeveloperMode();

    int hideAppFromLauncher(String packageName, boolean isHide);

    int setAppPermission(String packageName, String permission, boolean enable);

    List<AppPermissionInfo> getAppPermissions(String packageName);
}
