/*
 * An immutable description of one configured Wi-Fi network that crosses process boundaries as a
 * Parcelable. On write the security type becomes its int value and each boolean becomes a byte. On
 * read WifiSecurityType.fromValue maps the int back to the type and each byte is turned back into
 * a boolean. The write and read sides must keep the same field order.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordedex.terminalmanager.network.constant.WifiSecurityType;

public final class WifiNetwork implements Parcelable {
    private final int networkId;
    private final String ssid;
    private final WifiSecurityType securityType;
    private final boolean hiddenSsid;
    private final boolean enabled;

    public WifiNetwork(int networkId, String ssid, WifiSecurityType securityType, boolean hiddenSsid, boolean enabled) {
        this.networkId = networkId;
        this.ssid = ssid;
        this.securityType = securityType;
        this.hiddenSsid = hiddenSsid;
        this.enabled = enabled;
    }

    private WifiNetwork(Parcel in) {
        networkId = in.readInt();
        ssid = in.readString();
        // The field takes whatever fromValue returns, so the value written by getValue must be one
        // that fromValue can map back.
        securityType = WifiSecurityType.fromValue(in.readInt());
        // Any nonzero byte reads as true, and writeToParcel only ever writes 0 or 1.
        hiddenSsid = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getSsid() {
        return ssid;
    }

    public WifiSecurityType getSecurityType() {
        return securityType;
    }

    public boolean isHiddenSsid() {
        return hiddenSsid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(networkId);
        dest.writeString(ssid);
        // securityType must be non-null by this point or getValue throws NullPointerException, and
        // the constructor does not check for null.
        dest.writeInt(securityType.getValue());
        dest.writeByte((byte) (hiddenSsid ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * The static hook Parcel uses to rebuild a WifiNetwork, and it hands off to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WifiNetwork> CREATOR = new Parcelable.Creator<WifiNetwork>() {
        public WifiNetwork createFromParcel(Parcel in) {
            return new WifiNetwork(in);
        }

        public WifiNetwork[] newArray(int size) {
            return new WifiNetwork[size];
        }
    };

    @Override
    public String toString() {
        return "WifiNetwork{" +
                "networkId=" + networkId +
                ", ssid='" + ssid + '\'' +
                ", securityType=" + securityType +
                ", hiddenSsid=" + hiddenSsid +
                ", enabled=" + enabled +
                '}';
    }
}
