/*
 * Options for a location request, passed to setLocationOption as a Parcelable. It is a mutable
 * bean: a new instance holds the defaults below and callers change them through the setters. The
 * enums cross the parcel as their names, and writeToParcel and the private Parcel constructor
 * handle the five fields in the same order.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordedex.terminalmanager.location.constant.LocationConstant;

/**
 * Parcelled without any setter call, an instance arrives on the other side as Hight_Accuracy,
 * 30000, true, DEFAULT and DEFAULT.
 */
public final class LocationClientOption implements Parcelable {
    /**
     * The enum travels as its name() and is read back with valueOf, so renaming a constant changes
     * what both sides send and accept.
     */
    private LocationConstant.LocationMode locationMode = LocationConstant.LocationMode.Hight_Accuracy;
    /**
     * Network location timeout in milliseconds.
     */
    private long httpTimeOut = 30000;
    /**
     * Starts true, so a new instance asks for an address unless setNeedAddress(false) is called.
     */
    private boolean needAddress = true;
    private LocationConstant.GeoLanguage geoLanguage = LocationConstant.GeoLanguage.DEFAULT;
    private LocationConstant.SignalMode signalMode = LocationConstant.SignalMode.DEFAULT;

    /**
     * Keeps every field at the default given in its declaration.
     */
    public LocationClientOption() {
    }

    /**
     * valueOf needs an exact constant name: an unknown name throws IllegalArgumentException, and a
     * null string throws NullPointerException.
     */
    private LocationClientOption(Parcel in) {
        locationMode = LocationConstant.LocationMode.valueOf(in.readString());
        httpTimeOut = in.readLong();
        needAddress = in.readByte() != 0;
        geoLanguage = LocationConstant.GeoLanguage.valueOf(in.readString());
        signalMode = LocationConstant.SignalMode.valueOf(in.readString());
    }

    public LocationConstant.LocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * Accepts null, but a later writeToParcel then throws NullPointerException at name(); the same
     * holds for the other two enum setters.
     */
    public void setLocationMode(LocationConstant.LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    /**
     * No range check; zero or a negative value is sent to the service as it is.
     */
    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public LocationConstant.GeoLanguage getGeoLanguage() {
        return geoLanguage;
    }

    public void setGeoLanguage(LocationConstant.GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
    }

    public LocationConstant.SignalMode getSignalMode() {
        return signalMode;
    }

    public void setSignalMode(LocationConstant.SignalMode signalMode) {
        this.signalMode = signalMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes string, long, byte, string, string; the Parcel constructor must read the same
        // types in this order, because Parcel values are read by position.
        dest.writeString(locationMode.name());
        dest.writeLong(httpTimeOut);
        dest.writeByte((byte) (needAddress ? 1 : 0));
        dest.writeString(geoLanguage.name());
        dest.writeString(signalMode.name());
    }

    /**
     * The platform finds this public static field by its name, CREATOR, when it rebuilds the
     * object from a Parcel.
     */
    public static final Parcelable.Creator<LocationClientOption> CREATOR = new Parcelable.Creator<LocationClientOption>() {
        public LocationClientOption createFromParcel(Parcel in) {
            return new LocationClientOption(in);
        }

        public LocationClientOption[] newArray(int size) {
            return new LocationClientOption[size];
        }
    };

    @Override
    public String toString() {
        return "LocationClientOption{" +
                "locationMode=" + locationMode +
                ", httpTimeOut=" + httpTimeOut +
                ", needAddress=" + needAddress +
                ", geoLanguage=" + geoLanguage +
                ", signalMode=" + signalMode +
                '}';
    }
}
