package app.vpn.model

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.browser.fragment.NavigationFragment
import app.callback.Condition
import app.tab.TabState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class VpnViewModel : ViewModel() {
    /**
     * The tab shown now.
     */
    @JvmField
    var currentTab: Fragment? = null
    /**
     * The number of tabs; every write is posted to tabCountLiveData, which the start page shows.
     */
    var tabCount: Int = 0
        set(i) {
            field = i
            tabCountLiveData.value = i
        }
    /**
     * Set when a new tab is opened, so the next request signal skips one native-ad refresh.
     */
    @JvmField
    var started: Boolean = false
    /**
     * The shown tab, which answers back presses no other screen takes.
     */
    var condition: Condition? = null
    val tabCountLiveData = MutableLiveData<Int>()
    /**
     * Posted after all tabs were cleared, to rebuild one fresh tab.
     */
    val triggerLiveData = MutableLiveData<Boolean>()
    val statusLiveData = MutableLiveData<Boolean>()
    /**
     * No replay or buffer: emit waits for current collectors, and the event is lost if none exist.
     * Carries the tab to show: a tapped one or a new one.
     */
    val eventFlow = MutableSharedFlow<Fragment>()
    /**
     * Carries the tab to close.
     */
    val effectFlow = MutableSharedFlow<Fragment>()
    /**
     * Loaded opens the tabs list, Placeholder the clear screen.
     */
    val uiStateLiveData = MutableLiveData<TabState>()
    val event: MutableLiveData<TabState>
        get() = uiStateLiveData
    /**
     * Holds one pending value; a newer one replaces it, so tryEmit never fails.
     */
    val requestFlow = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)

    suspend fun emitEvent() {
        // Set before emitting, because emit can suspend until collectors take the event.
        started = true
        eventFlow.emit(NavigationFragment())
    }

    /**
     * Asks the start page to refresh its back and forward buttons.
     */
    fun triggerReset() {
        statusLiveData.value = true
    }

    fun trigger() {
        triggerLiveData.value = true
    }
}
