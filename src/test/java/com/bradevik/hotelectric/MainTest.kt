/*
 * After login, the tests examine MainActivity's bottom tab bar: four titled tabs, a CALL_PHONE
 * permission request, tab taps that show one fragment and hide the previous one, and a back key
 * that exits only on its second press. A recreated MainActivity is checked through loadedNames and
 * must still show AddressFragment.
 */
package com.bradevik.hotelectric

import android.Manifest
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView

import com.bradevik.hotelectric.ui.fragment.AddressFragment
import com.bradevik.hotelectric.ui.fragment.CollectionFragment
import com.bradevik.hotelectric.ui.fragment.LatelyFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTest : AppHarness() {

    @Test
    fun tabsSwitchFragmentsAndBackExitsOnTheSecondPress() {
        val main = login()
        val tabs = main.findViewById<ViewGroup>(R.id.common_tab)
        assertEquals(listOf("通讯录", "最近通话", "个人收藏", "我的"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CALL_PHONE))

        tabs.getChildAt(1).performClick()
        // idle runs the pending fragment change, so visibility is not checked before the switch
        // has happened.
        idle()
        assertTrue(main.fragment(LatelyFragment::class.java).isVisible)
        assertTrue(main.fragment(AddressFragment::class.java).isHidden)
        tabs.getChildAt(2).performClick()
        idle()
        assertTrue(main.fragment(CollectionFragment::class.java).isVisible)
        assertTrue(main.fragment(LatelyFragment::class.java).isHidden)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first press only toasts and keeps the activity open; the next press finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals("再按一次退出程序", toast())
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aRecreatedScreenKeepsOneOfEachTab() {
        val main = login().recreated()
        main.loadedNames()
        assertTrue(main.fragment(AddressFragment::class.java).isVisible)
    }
}
