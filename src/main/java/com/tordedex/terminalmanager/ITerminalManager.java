/*
 * Client entry point to the terminal manager: init takes a Context and an InitCallBack, and eight
 * getters each return one sub-manager interface, covering certification, device info, device,
 * location, logs, network, perception info and resources.
 */
package com.tordedex.terminalmanager;

import android.content.Context;

import com.tordedex.terminalmanager.certification.ICertificationManager;
import com.tordedex.terminalmanager.device.IDeviceManager;
import com.tordedex.terminalmanager.deviceinfo.IDeviceInfoManager;
import com.tordedex.terminalmanager.location.ILocationManager;
import com.tordedex.terminalmanager.log.ILogManager;
import com.tordedex.terminalmanager.network.INetworkManager;
import com.tordedex.terminalmanager.perceptioninfo.IPerceptionInfoManager;
import com.tordedex.terminalmanager.resource.IResourceManager;

public interface ITerminalManager {
    ICertificationManager getCertificationManager();

    IDeviceInfoManager getDeviceInfoManager();

    IDeviceManager getDeviceManager();

    ILocationManager getLocationManager();

    ILogManager getLogManager();

    INetworkManager getNetworkManager();

    IPerceptionInfoManager getPerceptionInfoManager();

    IResourceManager getResourceManager();

    /**
     * Because init is void, its outcome reaches the caller only through the InitCallBack.
     */
    void init(Context context, InitCallBack initCallBack);
}
