/*
 * Runs each resource operation (APK install or update, uninstall, OTA update, custom resource
 * update) through the same two steps. First it checks VerifyUtil.verifyStatus for one permission
 * string, then it forwards the request to the IResourceBinder service. When the check returns
 * nonzero, the code is reported to TerminalManager.mInitCallback and returned without contacting
 * the service. When the service call throws, the method returns -50001. The listener variants wrap
 * the caller's listener in an AIDL Stub that relays each callback. The context and service are
 * fixed at construction, and the internal constructor keeps creation inside the module.
 */
package com.tordedex.terminalmanager.resource

import android.content.Context
import android.util.Log

import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.resource.IAppUpdateListener
import com.tordedex.terminalmanager.aidl.resource.IResourceBinder
import com.tordedex.terminalmanager.aidl.resource.IUpdateCustomResListener
import com.tordedex.terminalmanager.aidl.resource.IUpdateOTAListener
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.ResourceError

/**
 * @brief 资源管理
 */
class ResourceManager internal constructor(private val context: Context, private val mService: IResourceBinder) : IResourceManager {
    /**
     * Log tag shared by every catch block in this class.
     */
    private val TAG = "ResourceManager"

    /**
     * @brief apk安装/更新
     * @param path - apk路径
     * @return 0:成功, <0:失败
     */
    override fun installOrUpdate(path: String?): Int {
        // verifyStatus must return 0 for the call to continue; any other value becomes this
        // method's result unchanged.
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            // Only three codes get a message; any other nonzero code is still reported and
            // returned, with an empty string as its message. For example, -10010 gives "Feature no
            // permission.", while -10002 would give "".
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            // The failure is passed to the shared init callback only if one is registered; with
            // none set, the ?. skips it and the return value alone carries the error.
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        // Catching Throwable rather than Exception means any error raised by the binder call, not
        // just checked failures, becomes -50001 instead of reaching the caller.
        try {
            // On success the service's own code passes through as is, so 0 or any negative value
            // it reports reaches the caller unchanged.
            ret = mService.installOrUpdate(path)
        } catch (e: Throwable) {
            Log.e(TAG, "installOrUpdate Exception: " + e.message)
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }

    /**
     * @brief apk安装/更新(进度提示)
     * @param path     - apk路径
     * @param listener - 安装回调
     * @return 0:成功, <0:失败
     */
    override fun installOrUpdateWithListener(path: String?, listener: OnAppUpdateListener?): Int {
        // Same permission gate as installOrUpdate; the listener is never invoked when the check
        // fails.
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        try {
            // A new Stub is created for each call and handed to the service, which calls it back
            // across the binder. The service always receives a listener object, even when the
            // caller passed null; in that case every relayed callback does nothing.
            ret = mService.installOrUpdateWithListener(path, object : IAppUpdateListener.Stub() {
                override fun onSuccess() {
                    listener?.onSuccess()
                }

                override fun onError(msg: String?, code: Int) {
                    // msg may be null and is forwarded as received, together with the service's
                    // error code.
                    listener?.onError(msg, code)
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "installOrUpdateWithListener Exception: " + e.message)
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }

    /**
     * @brief 卸载apk
     * @param pkgName - app包名
     * @return 0:成功, <0:失败
     */
    override fun unInstall(pkgName: String?): Int {
        // The uninstall call takes a package name instead of a file path but is gated by the same
        // permission string.
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        try {
            // pkgName is passed to the service without any check here, so a null or empty name is
            // left for the service to handle.
            ret = mService.unInstall(pkgName)
        } catch (e: Throwable) {
            Log.e(TAG, "unInstall Exception: " + e.message)
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }

    /**
     * @brief 系统OTA升级
     * @param path - 升级包路径
     * @return 0:成功, <0:失败
     */
    override fun updateOTA(path: String?): Int {
        // The OTA update uses the same permission string as APK installation; no separate OTA
        // permission is checked.
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        try {
            ret = mService.updateOTA(path)
        } catch (e: Throwable) {
            Log.e(TAG, "updateOTA Exception: " + e.message)
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }

    /**
     * @brief 系统OTA升级(进度提示)
     * @param path     - 升级包路径
     * @param listener - ota回调
     * @return 0:成功, <0:失败
     */
    override fun updateOTAWithListener(path: String?, listener: OnUpdateOTAListener?): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        try {
            // The OTA Stub relays three callbacks, adding progress reports to success and error.
            ret = mService.updateOTAWithListener(path, object : IUpdateOTAListener.Stub() {
                override fun onSuccess() {
                    listener?.onSuccess()
                }

                override fun onError(msg: String?, code: Int) {
                    listener?.onError(msg, code)
                }

                override fun onUpdateInProgress(percent: Int) {
                    // percent is forwarded exactly as the service sends it; nothing here clamps it
                    // to 0–100 or orders the updates.
                    listener?.onUpdateInProgress(percent)
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "updateOTAWithListener Exception: " + e.message)
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }

    /**
     * @brief 定制资源升级
     * @param path - 升级包路径
     * @return 0:成功, <0:失败
     */
    override fun updateCustomRes(path: String?): Int {
        // Custom resource updates share the same gate and the same -50001 mapping as the other
        // operations.
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        try {
            // The path is handed to the service unchecked; the service decides how to treat a null
            // or missing file.
            ret = mService.updateCustomRes(path)
        } catch (e: Throwable) {
            Log.e(TAG, "updateCustomRes Exception: " + e.message)
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }

    /**
     * @brief 定制资源升级(进度提示)
     * @param path     - 升级包路径
     * @param listener - 升级回调
     * @return 0:成功, <0:失败
     */
    override fun updateCustomResWithListener(path: String?, listener: OnUpdateCustomResListener?): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_RESOURCE)
        if (ret != 0) {
            var err = ""
            if (ret == CommonError.FEATURE_UNSUPPORTED) {
                err = "Feature unsupported."
            } else if (ret == CommonError.FEATURE_NOPERMISSION) {
                err = "Feature no permission."
            } else if (ret == CommonError.SERVICE_DISCONNECT) {
                err = "Financial service disconnect."
            }
            TerminalManager.mInitCallback?.onInitResult(ret, err)
            return ret
        }

        try {
            ret = mService.updateCustomResWithListener(path, object : IUpdateCustomResListener.Stub() {
                // Unlike the other listeners, success here carries a resultPath from the service,
                // which is forwarded unchanged and may be null.
                override fun onSuccess(resultPath: String?) {
                    listener?.onSuccess(resultPath)
                }

                override fun onError(msg: String?, code: Int) {
                    listener?.onError(msg, code)
                }
            })
        } catch (e: Throwable) {
            Log.e(TAG, "updateCustomResWithListener Exception: " + e.message)
            // A failure to register the listener also lands here, so the caller gets -50001 and no
            // callback.
            ret = ResourceError.RESOURCE_OTHER_ERROR
        }

        return ret
    }
}
