/*
 * Receives the outcome of addGeoFence for customId on the main thread, with the fences held after
 * it. errorCode 0 means the fence was created.
 */
package com.tordedex.terminalmanager.location;

import com.tordedex.terminalmanager.aidl.location.entity.GeoFence;

import java.util.List;

public interface IGeoFenceCreateListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
