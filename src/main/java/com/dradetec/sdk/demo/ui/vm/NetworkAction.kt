/*
 * Defines the closed set of network requests (Wi‑Fi, data usage, APNs, roaming, Bluetooth, SIM and
 * cellular mode) as one sealed type, so a `when` over it can cover every case without an else
 * branch. Singletons carry no input, and data classes carry what the request needs.
 */
package com.dradetec.sdk.demo.ui.vm

import android.content.Context

sealed interface  NetworkAction {
     data object WifiDataUsage: NetworkAction
    data object GetAppDataUsage: NetworkAction
    data object GetApnList: NetworkAction
    data object WifiSaveNetwork: NetworkAction
    data object DisconnectNetwork: NetworkAction
    /**
     * As data classes, these compare equal only when they hold an equal Context.
     */
    data class ForgetNetwork(val mContext: Context): NetworkAction
    data class AddNetwork(val mContext: Context): NetworkAction

    /**
     * The slot value is carried as given, with no range check here.
     */
    data class GetDataRoaming(val slot:Int): NetworkAction
    data class EnableDataRoaming(val slot:Int): NetworkAction
    data class DisableDataRoaming(val slot:Int): NetworkAction

    data object GetBtState: NetworkAction
    /**
     * isChecked carries the requested on or off state, not the current one.
     */
    data class ToggleBt(val isChecked: Boolean): NetworkAction
    data class ToggleWifi(val isChecked: Boolean): NetworkAction
    data class ToggleDataSaver(val isChecked: Boolean): NetworkAction
    data class ToggleMobileData(val isChecked: Boolean): NetworkAction
    data object AddApn1: NetworkAction
    data object AddApn2: NetworkAction
    data object DisableApn: NetworkAction
    data object EnableApn1: NetworkAction
    data object EnableApn2: NetworkAction

    data object DeleteApn2: NetworkAction

    data object GetSimState: NetworkAction

    data object ShowNetworkModeDialog: NetworkAction
    /**
     * The mode is a raw Int that is not validated here.
     */
    data class SetCellularNetworkMode(val mode:Int): NetworkAction
}
