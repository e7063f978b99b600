/*
 * A circular geofence named by customId: a centre longitude and latitude and a radius in metres,
 * passed between processes as a Parcelable in the list that GeoFenceCreateListener receives.
 * writeToParcel and the private Parcel constructor handle the four fields in the same order.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoFence implements Parcelable {
    private final double longitude;
    private final double latitude;
    private final float radius;
    private final String customId;

    /**
     * Takes its arguments in the order of ILocationBinder.addGeoFence.
     */
    public GeoFence(double longitude, double latitude, float radius, String customId) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.customId = customId;
    }

    private GeoFence(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        radius = in.readFloat();
        customId = in.readString();
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCustomId() {
        return customId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeFloat(radius);
        dest.writeString(customId);
    }

    public static final Parcelable.Creator<GeoFence> CREATOR = new Parcelable.Creator<GeoFence>() {
        public GeoFence createFromParcel(Parcel in) {
            return new GeoFence(in);
        }

        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };

    @Override
    public String toString() {
        return "GeoFence{" +
                "customId='" + customId + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", radius=" + radius +
                '}';
    }
}
