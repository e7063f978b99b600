/*
 * Receives location results on the main thread after registerLocationListener. errorCode 0 means
 * location holds a fix; otherwise its error fields and errorDetail describe the failure.
 */
package com.tordedex.terminalmanager.location;

import com.tordedex.terminalmanager.aidl.location.entity.MapLocation;

public interface ILocationChangedListener {
    void onLocationChanged(MapLocation location, int errorCode, String errorDetail);
}
