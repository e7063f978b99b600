/*
 * An immutable record of bytes received and sent by one uid and package over a time window, passed
 * between processes as a Parcelable. The constructor turns the two Date bounds into epoch
 * milliseconds, and the getters build new Date objects from them, so no caller can change the
 * stored window. writeToParcel and the private Parcel constructor have to handle the six fields in
 * the same order.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class DataUsageStats implements Parcelable {

    private final int uid;
    private final String packageName;
    /**
     * Stored as epoch milliseconds rather than a Date so the object stays immutable and goes into
     * the parcel as a plain long.
     */
    private final long fromTimestamp;
    private final long toTimestamp;
    private final long rxBytes;
    private final long txBytes;

    public DataUsageStats(int uid, String packageName, Date fromTimestamp, Date toTimestamp, long rxBytes, long txBytes) {
        this.uid = uid;
        this.packageName = packageName;
        // Both Date arguments must be non-null, because calling getTime on null throws
        // NullPointerException.
        this.fromTimestamp = fromTimestamp.getTime();
        this.toTimestamp = toTimestamp.getTime();
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping any pair on one side
     * shifts every later field, for example reading rxBytes as toTimestamp.
     */
    private DataUsageStats(Parcel in) {
        uid = in.readInt();
        packageName = in.readString();
        fromTimestamp = in.readLong();
        toTimestamp = in.readLong();
        rxBytes = in.readLong();
        txBytes = in.readLong();
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public Date getFromTimestamp() {
        // A new Date each call, so a caller that changes the returned object leaves this instance
        // unchanged.
        return new Date(fromTimestamp);
    }

    public Date getToTimestamp() {
        return new Date(toTimestamp);
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public long getTotalBytes() {
        // Plain sum of both directions with no overflow handling, for example 1500 received plus
        // 500 sent gives 2000.
        return rxBytes + txBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(packageName);
        dest.writeLong(fromTimestamp);
        dest.writeLong(toTimestamp);
        dest.writeLong(rxBytes);
        dest.writeLong(txBytes);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and it hands
     * off to the private Parcel constructor.
     */
    public static final Parcelable.Creator<DataUsageStats> CREATOR = new Parcelable.Creator<DataUsageStats>() {
        public DataUsageStats createFromParcel(Parcel in) {
            return new DataUsageStats(in);
        }

        public DataUsageStats[] newArray(int size) {
            return new DataUsageStats[size];
        }
    };

    @Override
    public String toString() {
        return "DataUsageStats{" +
                "uid=" + uid +
                ", packageName='" + packageName + '\'' +
                ", fromTimestamp=" + new Date(fromTimestamp) +
                ", toTimestamp=" + new Date(toTimestamp) +
                ", rxBytes=" + rxBytes +
                ", txBytes=" + txBytes +
                ", totalBytes=" + getTotalBytes() +
                '}';
    }
}
