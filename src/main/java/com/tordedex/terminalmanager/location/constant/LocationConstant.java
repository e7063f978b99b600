/*
 * Constants of the location client: the provider a session is opened with, and the option values
 * that LocationClientOption carries.
 */
package com.tordedex.terminalmanager.location.constant;

public final class LocationConstant {

    private LocationConstant() {
    }

    /**
     * The location provider; open sends its int value to the service.
     */
    public enum LocationType {
        AMAP(1),
        BAIDU(2);

        private final int value;

        LocationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    /**
     * Language of the address from reverse geocoding.
     */
    public enum GeoLanguage {
        DEFAULT,
        ZH,
        EN
    }

    /**
     * Which satellite signals are searched first.
     */
    public enum SignalMode {
        DEFAULT,
        GPS_FIRST,
        BEIDOU_FIRST
    }
}
