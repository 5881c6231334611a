/*
 * Tests CardDetailActivity with the server's member data: the fields it shows, the call, IP-call
 * and text intents, the favour button's bus event and result code, and rows hidden for missing
 * data.
 */
package com.bradevik.hotelectric

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.ui.activity.CardDetailActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CardTest : AppHarness() {

    private fun card(ids: String) = open(CardDetailActivity::class.java, ids, R.id.tv_card_name)

    /**
     * Returns null for a hidden view, so the assertions can tell hidden rows from empty ones.
     */
    private fun CardDetailActivity.text(id: Int) =
        findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun cardShowsCallsTextsAndFavours() {
        login()
        val card = card("M4")
        assertEquals(listOf("陈明", "13800000004", "调度中心", "调度员", "022-23100212", "调度一班", "6212"),
            listOf(R.id.tv_title, R.id.tv_phone, R.id.tv_org, R.id.tv_duty, R.id.tv_telphone, R.id.tv_section, R.id.tv_tel).map { card.text(it) })
        card.click(R.id.tv_call)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000004")
        card.click(R.id.tv_ip)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:022-23100212")
        card.click(R.id.tv_msg)
        confirm()
        assertStarted(Intent.ACTION_SENDTO, "smsto:13800000004")

        val posted = mutableListOf<List<*>>()
        // Listens for ArrayList events on the bus while the favour tap runs, collecting what the
        // card posts.
        val subscription = RxBus.getInstants().toObservable(ArrayList::class.java).subscribe { posted.add(it) }
        assertEquals("添加到个人收藏", card.text(R.id.tv_is_collection))
        card.click(R.id.tv_is_collection)
        waitUntil { card.isFinishing }
        subscription.dispose()
        // The card posts exactly one list, holding "A" and the member's id, then finishes with
        // result code 35.
        assertEquals(listOf(listOf("A", "M4")), posted)
        assertEquals(35, shadowOf(card).resultCode)
        // A fresh card for the same member shows the other label, because the server now has the
        // member favoured.
        assertEquals("从个人收藏中移除", card("M4").text(R.id.tv_is_collection))
    }

    @Test
    fun rowsWithoutDataStayHidden() {
        login()
        val card = card("M11")
        // This member's card hides the telephone, org and short-number rows; the IP-call button
        // then gives a toast instead of dialling.
        assertEquals(listOf(null, null, null), listOf(R.id.tv_telphone, R.id.tv_org, R.id.tv_tel).map { card.text(it) })
        card.click(R.id.tv_ip)
        assertEquals("没有电话号码", toast())
    }
}
