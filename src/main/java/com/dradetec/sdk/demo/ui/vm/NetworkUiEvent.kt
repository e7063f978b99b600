/*
 * Defines a closed set of one-off UI events, each carrying the text or mode value needed to show
 * it.
 */
package com.dradetec.sdk.demo.ui.vm

// --- 1. 事件定义  ---
sealed interface NetworkUiEvent {
    data class ShowToast(val message: String) : NetworkUiEvent
    data class ShowLogDialog(val title: String, val message: String) : NetworkUiEvent
    data class ShowNetworkModeDialog(val currentMode: Int) : NetworkUiEvent
}
