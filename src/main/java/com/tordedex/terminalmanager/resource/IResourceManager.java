/*
 * Install, uninstall, OTA and custom resource updates, each taking a file path (a package name
 * for unInstall) and returning an int. The WithListener variants also report the outcome through their matching listener
 * interface.
 */
package com.tordedex.terminalmanager.resource;

public interface IResourceManager {

    /** 普通更新 安装应用 **/
    int installOrUpdate(String filePath);
    int unInstall(String packageName);
    int installOrUpdateWithListener(String filePath, OnAppUpdateListener listener);

    /** 升级OTA 操作 **/
    int updateOTA(String filePath); // 系统OTA 升级
    int updateOTAWithListener(String filePath, OnUpdateOTAListener listener);

    /** 更新自定义资源 操作 **/
    int updateCustomRes(String filePath);
    int updateCustomResWithListener(String filePath, OnUpdateCustomResListener listener);
}
