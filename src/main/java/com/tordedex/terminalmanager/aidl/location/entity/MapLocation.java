/*
 * The result of one location request, handed to LocationChangedListener as a Parcelable. It is a
 * mutable bean: the service starts from a new instance, where numbers are 0, flags false and
 * strings null, and sets what the fix (or, on failure, the error fields) provides.
 * writeToParcel and the private Parcel constructor handle the fields in the same order.
 */
package com.tordedex.terminalmanager.aidl.location.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class MapLocation implements Parcelable {
    // A LocationConstant.LocationType value
    private int locationType;
    /**
     * Longitude comes before latitude here, in the parcel and in the setters; both are doubles, so
     * swapping them would not fail but would swap the coordinates.
     */
    private double longitude;
    private double latitude;
    // In metres
    private float accuracy;
    private String provider;
    // In metres per second
    private float speed;
    /**
     * Stays 0 on a new instance until the service sets it.
     */
    private int satellites;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;
    private String address;
    /**
     * Crosses the parcel as one byte, 1 or 0; the reader takes any non-zero byte as true.
     */
    private boolean wifiAble;
    private int gpsStatus;
    private String networkType;
    // In milliseconds
    private long netUseTime;
    private int trustedLevel;
    private int gpsAccuracyStatus;
    /**
     * Both error codes start at 0 and errorDetail at null; they change only where the service sets
     * them.
     */
    private int amapErrorCode;
    private int terminalErrorCode;
    private String errorDetail;

    /**
     * Every number 0, every flag false and every string null until the setters are called.
     */
    public MapLocation() {
    }

    /**
     * Reads 23 values in the order writeToParcel writes them; a read of the wrong type or in the
     * wrong place misreads every field after it.
     */
    private MapLocation(Parcel in) {
        locationType = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
        accuracy = in.readFloat();
        // readString returns null where the sender wrote null, so null strings survive the trip.
        provider = in.readString();
        speed = in.readFloat();
        satellites = in.readInt();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        cityCode = in.readString();
        district = in.readString();
        adCode = in.readString();
        address = in.readString();
        wifiAble = in.readByte() != 0;
        gpsStatus = in.readInt();
        networkType = in.readString();
        netUseTime = in.readLong();
        trustedLevel = in.readInt();
        gpsAccuracyStatus = in.readInt();
        amapErrorCode = in.readInt();
        terminalErrorCode = in.readInt();
        errorDetail = in.readString();
    }

    public int getLocationType() {
        return locationType;
    }

    /**
     * No check is made that the value is one of the LocationType constants; it is stored and sent
     * as given.
     */
    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public void setWifiAble(boolean wifiAble) {
        this.wifiAble = wifiAble;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public long getNetUseTime() {
        return netUseTime;
    }

    /**
     * Stored as a long, in the milliseconds noted on the field.
     */
    public void setNetUseTime(long netUseTime) {
        this.netUseTime = netUseTime;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public void setTrustedLevel(int trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public int getAmapErrorCode() {
        return amapErrorCode;
    }

    public void setAmapErrorCode(int amapErrorCode) {
        this.amapErrorCode = amapErrorCode;
    }

    public int getTerminalErrorCode() {
        return terminalErrorCode;
    }

    public void setTerminalErrorCode(int terminalErrorCode) {
        this.terminalErrorCode = terminalErrorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding its write here and its read at the same position in the Parcel
     * constructor, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locationType);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeFloat(accuracy);
        dest.writeString(provider);
        dest.writeFloat(speed);
        dest.writeInt(satellites);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(district);
        dest.writeString(adCode);
        dest.writeString(address);
        // One byte, 1 for true and 0 for false, matching the readByte() != 0 check.
        dest.writeByte((byte) (wifiAble ? 1 : 0));
        dest.writeInt(gpsStatus);
        dest.writeString(networkType);
        dest.writeLong(netUseTime);
        dest.writeInt(trustedLevel);
        dest.writeInt(gpsAccuracyStatus);
        dest.writeInt(amapErrorCode);
        dest.writeInt(terminalErrorCode);
        dest.writeString(errorDetail);
    }

    /**
     * The platform finds this public static field by its name when it rebuilds a MapLocation from
     * a Parcel.
     */
    public static final Parcelable.Creator<MapLocation> CREATOR = new Parcelable.Creator<MapLocation>() {
        public MapLocation createFromParcel(Parcel in) {
            return new MapLocation(in);
        }

        // Returns an array of nulls of the given size, for the platform to fill.
        public MapLocation[] newArray(int size) {
            return new MapLocation[size];
        }
    };
}
