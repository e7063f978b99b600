/*
 * Bytes received and sent by one app over a time window, as returned by getAppDataUsage, passed
 * between processes as a Parcelable. The window bounds are epoch milliseconds. writeToParcel and
 * the private Parcel constructor handle the six fields in the same order.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * All six fields are final and set once, in one of the two constructors.
 */
public final class AppDataUsageInfo implements Parcelable {
    private final String packageName;
    private final int uid;
    private final long startTime;
    private final long endTime;
    private final long rxBytes;
    private final long txBytes;

    /**
     * No checks: startTime may follow endTime, and the byte counts may be negative.
     */
    public AppDataUsageInfo(String packageName, int uid, long startTime, long endTime, long rxBytes, long txBytes) {
        this.packageName = packageName;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    private AppDataUsageInfo(Parcel in) {
        packageName = in.readString();
        uid = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        rxBytes = in.readLong();
        txBytes = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is string, int, then four longs; the Parcel constructor reads them back the same
     * way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(uid);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(rxBytes);
        dest.writeLong(txBytes);
    }

    public static final Parcelable.Creator<AppDataUsageInfo> CREATOR = new Parcelable.Creator<AppDataUsageInfo>() {
        public AppDataUsageInfo createFromParcel(Parcel in) {
            return new AppDataUsageInfo(in);
        }

        public AppDataUsageInfo[] newArray(int size) {
            return new AppDataUsageInfo[size];
        }
    };

    @Override
    public String toString() {
        // Date.toString shows the bounds in the device's default time zone; totalBytes is worked
        // out here, e.g. rx 1000 and tx 250 give totalBytes=1250.
        return "AppDataUsageInfo{" +
                "packageName='" + packageName + '\'' +
                ", uid=" + uid +
                ", startTime=" + new Date(startTime) +
                ", endTime=" + new Date(endTime) +
                ", rxBytes=" + rxBytes +
                ", txBytes=" + txBytes +
                ", totalBytes=" + (rxBytes + txBytes) +
                '}';
    }
}
