/*
 * Defines the one-off UI events of the device screen, each carrying the text needed to show it.
 */
package com.dradetec.sdk.demo.ui.vm

sealed interface UiEvent {
    data class ShowToast(val message: String) : UiEvent
    data class ShowLogDialog(val title: String, val message: String) : UiEvent
}
