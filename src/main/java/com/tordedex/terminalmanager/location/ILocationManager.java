/*
 * Declares a location client. It covers opening with an optional permission name and location
 * type, a single change listener, options, a one-shot fix and stopping. It also keeps a list of
 * apps blocked from opening and manages geofences with their own creation listener. Calls return
 * int results.
 */
package com.tordedex.terminalmanager.location;

import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption;
import com.tordedex.terminalmanager.location.constant.LocationConstant;

import java.util.List;

public interface ILocationManager {

    int open(String permissionName);

    int open(LocationConstant.LocationType locationType);

    int open();

    int open(String permissionName, LocationConstant.LocationType locationType);

    int registerLocationListener(ILocationChangedListener locationResultListener);

    /**
     * Takes no argument, matching the single listener that registerLocationListener accepts.
     */
    int unRegisterLocationListener();

    int setLocationOption(LocationClientOption locationClientOption);

    int startOnceLocation();

    int stopLocation();

    int addToBlockOpenAppList(String appName);

    int removeFromBlockOpenAppList(String appName);

    boolean isInBlockOpenAppList(String appName);

    List<String> getBlockOpenAppList();

    /**
     * A geofence is a centre longitude and latitude with a float radius, named by customId;
     * setGeoFenceResultAction names the broadcast action and the package that fence events are
     * sent to.
     */
    int addGeoFence(double longitude, double latitude, float radius, String customId);

    int registerGeoFenceCreateListener(IGeoFenceCreateListener geoFenceCreateListener);

    int setGeoFenceResultAction(String action, String packageName);

    int removeAllGeoFence();

    void onDestroy();
}
