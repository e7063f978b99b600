/*
 * Receives the result of a location request. errorCode 0 is a fix; on failure mapLocation still
 * carries the error fields.
 */
package com.tordedex.terminalmanager.aidl.location;

import com.tordedex.terminalmanager.aidl.location.entity.MapLocation;

oneway interface LocationChangedListener {
    void onLocationChanged(in MapLocation mapLocation, int errorCode, String errorDetail);
}
