package app.vpn.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import connect.ConnectEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import state.UiState

class VpnViewModel : ViewModel() {
    @JvmField
    var currentEvent: ConnectEvent? = null
    @JvmField
    var progress: Int = 0
    @JvmField
    var connectRequested: Boolean = false
    val progressLiveData = MutableLiveData<Int>()
    val triggerLiveData = MutableLiveData<Boolean>()
    val statusLiveData = MutableLiveData<Boolean>()
    /**
     * No replay or buffer: emit waits for current collectors, and the event is lost if none exist.
     */
    val eventFlow = MutableSharedFlow<ConnectEvent>()
    val actionFlow = MutableSharedFlow<Any>()
    val uiStateLiveData = MutableLiveData<UiState>()
    /**
     * Holds one pending value; a newer one replaces it, so tryEmit never fails.
     */
    val signalFlow = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)

    suspend fun sendEvent() {
        // Set before emitting, because emit can suspend until collectors take the event.
        connectRequested = true
        eventFlow.emit(ConnectEvent())
    }

    fun updateProgress(i: Int) {
        progress = i
        progressLiveData.value = i
    }

    fun trigger() {
        triggerLiveData.value = true
    }
}
