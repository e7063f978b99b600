/*
 * One runtime permission of an app and whether it is granted, as returned by getAppPermissions,
 * passed between processes as a Parcelable. writeToParcel and the private Parcel constructor
 * handle the two fields in the same order.
 */
package com.tordedex.terminalmanager.aidl.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppPermissionInfo implements Parcelable {
    private final String permission;
    private final boolean granted;

    public AppPermissionInfo(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    private AppPermissionInfo(Parcel in) {
        permission = in.readString();
        granted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeByte((byte) (granted ? 1 : 0));
    }

    public static final Parcelable.Creator<AppPermissionInfo> CREATOR = new Parcelable.Creator<AppPermissionInfo>() {
        public AppPermissionInfo createFromParcel(Parcel in) {
            return new AppPermissionInfo(in);
        }

        public AppPermissionInfo[] newArray(int size) {
            return new AppPermissionInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AppPermissionInfo{" +
                "permission='" + permission + '\'' +
                ", granted=" + granted +
                '}';
    }
}
