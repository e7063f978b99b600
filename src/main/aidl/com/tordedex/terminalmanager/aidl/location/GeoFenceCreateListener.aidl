/*
 * Receives the outcome of addGeoFence for customId, with the fences held after it. errorCode 0
 * means the fence was created.
 */
package com.tordedex.terminalmanager.aidl.location;

import com.tordedex.terminalmanager.aidl.location.entity.GeoFence;

oneway interface GeoFenceCreateListener {
    void onGeoFenceCreateFinished(in List<GeoFence> geoFenceList, int errorCode, String customId);
}
