/*
 * Declares device sensing queries for battery health, capacity, voltage, cycle count and printer
 * distance, each returned as a list of strings. collectPerceptionData returns a bulk
 * ParcelFileDescriptor instead.
 */
package com.tordedex.terminalmanager.perceptioninfo;

import android.os.ParcelFileDescriptor;

import java.util.ArrayList;

public interface IPerceptionInfoManager {

    // 电池相关
    ArrayList<String> getBatteryHealthStatus();
    ArrayList<String> getBatteryHealthPercent();
    ArrayList<String> getBatteryDesignCapacity();
    ArrayList<String> getBatteryCurrentMaxCapacity();
    ArrayList<String> getSmallBatteryVoltage();
    ArrayList<String> getBatteryCycleCount();

    // 打印机距离
    ArrayList<String> getPrintDistance();

    /**
     * 采集感知数据，返回 ParcelFileDescriptor
     */
    ParcelFileDescriptor collectPerceptionData();
}
