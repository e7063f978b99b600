package com.dradetec.sdk.demo.ui.vm

// --- 2. 状态定义 ---
data class NetworkUiState(
    val isDataSaverAllowed: Boolean = false,
    val isWifiEnabled: Boolean = false,
    val isBluetoothActive: Boolean = false,
    val isMobileDataEnabled: Boolean = false
)
