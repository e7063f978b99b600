/*
 * One APN setting, passed to addApn and returned page by page by getApnListPage as a Parcelable.
 * It is a mutable bean: callers create it empty and fill it through the setters; any string may
 * stay null. writeToParcel and the private Parcel constructor handle the fields in the same order.
 */
package com.tordedex.terminalmanager.aidl.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new instance has all fifteen strings null and authType 0, and all of them cross the parcel
 * like that.
 */
public final class ApnConfiguration implements Parcelable {
    private String name;
    private String apn;
    private String proxy;
    /**
     * The ports are strings, so an empty or non-numeric value is stored and sent unchanged,
     * without any parsing.
     */
    private String port;
    private String mmsProxy;
    private String mmsPort;
    /**
     * MCC and MNC are strings, so a leading zero survives: "01" stays "01", where an int would
     * turn it into 1.
     */
    private String mcc;
    private String mnc;
    private String server;
    private String user;
    private String password;
    private String mmsc;
    // Authentication type: 0 none, 1 PAP, 2 CHAP, 3 PAP or CHAP
    private int authType;
    // Comma-separated APN types, e.g. "default,supl,mms"
    private String type;
    private String protocol;
    /**
     * The underscore carries over to the accessors, getRoaming_protocol and setRoaming_protocol.
     */
    private String roaming_protocol;

    /**
     * Leaves every string null and authType 0; callers set only the fields they need.
     */
    public ApnConfiguration() {
    }

    /**
     * Reads twelve strings, then the int authType, then three strings, in the order writeToParcel
     * writes them; a read out of place misreads every field after it.
     */
    private ApnConfiguration(Parcel in) {
        name = in.readString();
        apn = in.readString();
        proxy = in.readString();
        port = in.readString();
        mmsProxy = in.readString();
        mmsPort = in.readString();
        mcc = in.readString();
        mnc = in.readString();
        server = in.readString();
        user = in.readString();
        password = in.readString();
        mmsc = in.readString();
        authType = in.readInt();
        type = in.readString();
        protocol = in.readString();
        roaming_protocol = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getMmsProxy() {
        return mmsProxy;
    }

    public void setMmsProxy(String mmsProxy) {
        this.mmsProxy = mmsProxy;
    }

    public String getMmsPort() {
        return mmsPort;
    }

    public void setMmsPort(String mmsPort) {
        this.mmsPort = mmsPort;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMmsc() {
        return mmsc;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public int getAuthType() {
        return authType;
    }

    /**
     * No range check; a value outside 0 to 3 is stored and sent as is.
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getType() {
        return type;
    }

    /**
     * Stored as one string; nothing here splits it or checks the comma-separated parts.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRoaming_protocol() {
        return roaming_protocol;
    }

    public void setRoaming_protocol(String roaming_protocol) {
        this.roaming_protocol = roaming_protocol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding its write here and its read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apn);
        dest.writeString(proxy);
        dest.writeString(port);
        dest.writeString(mmsProxy);
        dest.writeString(mmsPort);
        dest.writeString(mcc);
        dest.writeString(mnc);
        dest.writeString(server);
        dest.writeString(user);
        dest.writeString(password);
        dest.writeString(mmsc);
        dest.writeInt(authType);
        dest.writeString(type);
        dest.writeString(protocol);
        dest.writeString(roaming_protocol);
    }

    /**
     * The platform finds this public static field by its name when it rebuilds an ApnConfiguration
     * from a Parcel.
     */
    public static final Parcelable.Creator<ApnConfiguration> CREATOR = new Parcelable.Creator<ApnConfiguration>() {
        public ApnConfiguration createFromParcel(Parcel in) {
            return new ApnConfiguration(in);
        }

        public ApnConfiguration[] newArray(int size) {
            return new ApnConfiguration[size];
        }
    };

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, so name=null and name set to the text "null"
        // give the same output.
        return "ApnConfiguration{" +
                "name='" + name + '\'' +
                ", apn='" + apn + '\'' +
                ", proxy='" + proxy + '\'' +
                ", port='" + port + '\'' +
                ", mmsProxy='" + mmsProxy + '\'' +
                ", mmsPort='" + mmsPort + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", server='" + server + '\'' +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", mmsc='" + mmsc + '\'' +
                ", authType=" + authType +
                ", type='" + type + '\'' +
                ", protocol='" + protocol + '\'' +
                ", roaming_protocol='" + roaming_protocol + '\'' +
                '}';
    }
}
