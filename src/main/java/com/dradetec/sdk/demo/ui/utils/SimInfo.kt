/*
 * Carries a SIM's mobile country and network codes as strings.
 */
package com.dradetec.sdk.demo.ui.utils

data class SimInfo(
    val mcc: String,
    val mnc: String
)
