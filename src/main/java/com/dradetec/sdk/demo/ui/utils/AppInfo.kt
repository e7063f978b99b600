/*
 * Holds one installed app's label, package name, icon and version name.
 */
package com.dradetec.sdk.demo.ui.utils

import android.graphics.drawable.Drawable

data class AppInfo(
    var name: String,
    var packageName: String,
    var icon: Drawable,
    var versionName: String
)
