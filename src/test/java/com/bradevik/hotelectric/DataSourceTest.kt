/*
 * Drives LoginViewModel calls and records each action posted to actionLiveData: a quiet call posts
 * nothing, while a loading call posts SHOW_LOADING at once and DISMISS_LOADING when the request
 * ends, even when the server refuses the login.
 */
package com.bradevik.hotelectric

import com.bradevik.hotelectric.common.http.viewmodel.BaseActionEvent
import com.bradevik.hotelectric.viewmodel.LoginViewModel

import org.junit.Assert.assertEquals
import org.junit.Test

class DataSourceTest : AppHarness() {

    @Test
    fun executeShowsLoadingUntilTheRequestEndsAndExecuteQuietlyShowsNone() {
        val model = LoginViewModel()
        val events = mutableListOf<Int>()
        model.actionLiveData.observeForever { events.add(it.action) }
        model.isDisplayReg()
        // The test waits for isDisplayReg's value before asserting, so an empty list means no
        // event was posted, not that one had not arrived yet.
        waitUntil { model.getSDataSource().value == "1" }
        assertEquals(emptyList<Int>(), events)

        model.getSafeList()
        assertEquals(listOf(BaseActionEvent.SHOW_LOADING), events)
        waitUntil { events.size == 2 }
        assertEquals(BaseActionEvent.DISMISS_LOADING, events[1])
        model.login("13800000002", "wrong", "")
        waitUntil { toast() == "用户名或者密码错误" }
        assertEquals(BaseActionEvent.DISMISS_LOADING, events.last())
        assertEquals(null, model.getTokenLiveData().value)
    }
}
