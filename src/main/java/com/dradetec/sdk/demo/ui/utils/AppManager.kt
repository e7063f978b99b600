/*
 * Queries the platform package and subscription services and packs the results into AppInfo and
 * SimInfo values. getInstalledApps walks every installed package and keeps only third-party apps
 * other than this one, while getSimInfo reads the active subscriptions. Both methods are stateless
 * and need only a Context.
 */
package com.dradetec.sdk.demo.ui.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.telephony.SubscriptionManager

internal class AppManager {
    companion object {
        fun getInstalledApps(context: Context): MutableList<AppInfo> {
            val appList = ArrayList<AppInfo>()
            val packageManager = context.packageManager
            // Flags 0 asks for basic package data only, and the list order is whatever the package
            // manager returns.
            val installedPackages = packageManager.getInstalledPackages(0)
            for (packageInfo in installedPackages) {
                val applicationInfo = packageInfo.applicationInfo
                if (applicationInfo != null) {
                    if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    if (applicationInfo.packageName == context.packageName) {
                        continue
                    }
                    // Packages that report no version name are dropped rather than stored with a
                    // blank value.
                    val versionName = packageInfo.versionName ?: continue
                    val appInfo = AppInfo(
                        packageManager.getApplicationLabel(applicationInfo).toString(),
                        applicationInfo.packageName,
                        packageManager.getApplicationIcon(applicationInfo),
                        versionName
                    )
                    appList.add(appInfo)
                }
            }
            return appList
        }

        fun getSimInfo(context: Context): SimInfo {
            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            var mcc = ""
            var mnc = ""
            val list = subscriptionManager.activeSubscriptionInfoList
            if (!list.isNullOrEmpty()) {
                // Each pass overwrites mcc and mnc, so with two active SIMs the last entry in the
                // list wins. With no active SIM both stay empty strings.
                for (subInfo in list) {
                    mcc = subInfo.mcc.toString()
                    mnc = subInfo.mnc.toString()
                }
            }
            return SimInfo(mcc, mnc)
        }
    }
}
