/*
 * Location sub-binder: a session opened for one provider, options, a one-shot fix reported to
 * the registered LocationChangedListener, geofences reported to the GeoFenceCreateListener, and
 * the list of apps blocked from opening. Int results are 0 on success or a LocationError code.
 */
package com.tordedex.terminalmanager.aidl.location;

import com.tordedex.terminalmanager.aidl.location.GeoFenceCreateListener;
import com.tordedex.terminalmanager.aidl.location.LocationChangedListener;
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption;

interface ILocationBinder {
    /**
     * key may be null; locationType is a LocationConstant.LocationType value.
     */
    int open(String key, int locationType);

    int setLocationOption(in LocationClientOption option);

    int startOnceLocation();

    /**
     * Only one listener is held; a new registration replaces the previous one.
     */
    int registerLocationListener(LocationChangedListener listener);

    int unRegisterLocationListener();

    int stopLocation();

    int addGeoFence(double longitude, double latitude, float radius, String customId);

    int registerGeoFenceCreateListener(GeoFenceCreateListener listener);

    /**
     * Fence events are broadcast with this action to packageName.
     */
    int setGeoFenceResultAction(String action, String packageName);

    int removeAllGeoFence();

    int addToBlockOpenAppList(String packageName);

    int removeFromBlockOpenAppList(String packageName);

    boolean isInBlockOpenAppList(String packageName);

    List<String> getBlockOpenAppList();

    void onDestroy();
}
