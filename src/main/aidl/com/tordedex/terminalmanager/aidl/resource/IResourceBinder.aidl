/*
 * Resource sub-binder: install, update and uninstall apps, OTA updates and custom resource
 * updates. path is a file path or a content URI string. Int results are 0 when the request is
 * accepted or a ResourceError code; the listener variants report the outcome later.
 */
package com.tordedex.terminalmanager.aidl.resource;

import com.tordedex.terminalmanager.aidl.resource.IAppUpdateListener;
import com.tordedex.terminalmanager.aidl.resource.IUpdateCustomResListener;
import com.tordedex.terminalmanager.aidl.resource.IUpdateOTAListener;

interface IResourceBinder {
    int installOrUpdate(String path);

    int installOrUpdateWithListener(String path, IAppUpdateListener listener);

    int unInstall(String packageName);

    int updateOTA(String path);

    int updateOTAWithListener(String path, IUpdateOTAListener listener);

    int updateCustomRes(String path);

    int updateCustomResWithListener(String path, IUpdateCustomResListener listener);
}
