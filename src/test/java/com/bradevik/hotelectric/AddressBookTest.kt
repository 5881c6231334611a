/*
 * End-to-end Robolectric tests of the address book. Each test logs in through AppHarness against
 * the test server and drives real screens. The tests cover the name list with its index letters,
 * index bar, call, favour and detail taps; the department tree through nested SectionActivity
 * screens down to a member card and a department detail; and filtering in SearchActivity. The
 * checks read adapters, toasts and the intents the app asks to start.
 */
package com.bradevik.hotelectric

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.ui.activity.CardDetailActivity
import com.bradevik.hotelectric.ui.activity.SearchActivity
import com.bradevik.hotelectric.ui.activity.SectionActivity
import com.bradevik.hotelectric.ui.activity.SectionDetailActivity
import com.bradevik.hotelectric.ui.fragment.AddressFragment
import com.bradevik.hotelectric.ui.fragment.SectionFragment
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AddressBookTest : AppHarness() {

    @Test
    fun nameBookIndexesCallsAndFavours() {
        val main = login()
        val names = main.loadedNames()
        val list = names.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val rows = names.mList as List<NameSearchListBean>
        // The rows arrive sorted by index tag, with equal tags next to each other, which lets the
        // decoration draw one title per group.
        assertEquals(listOf("A", "B", "C", "D", "G", "L", "L", "W", "Z", "Z", "Z"), rows.map { it.baseIndexTag })
        // Row 0 starts group A, so it gets a title offset. Row 6 is the second L and sits inside
        // its group, so its offset is 0.
        assertTrue(list.layoutManager!!.getTopDecorationHeight(list.row(0)) > 0)
        assertEquals(0, list.layoutManager!!.getTopDecorationHeight(list.row(6)))

        val bar = names.requireView().findViewById<IndexBar>(R.id.index_bar)
        // A y of 5.5/8 of the bar's height is the middle of the sixth of eight equal slots. With
        // the eight distinct tags A B C D G L W Z, that slot is L, which the hint text shows.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, bar.height * 5.5f / 8, 0))
        assertEquals("L", names.requireView().findViewById<TextView>(R.id.hint_text).text.toString())
        list.relayout()
        // L's first row is at position 5 in the sorted list, so the jump brings it to the top.
        assertEquals(5, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        val wang = rows.indexOfFirst { it.name == "王强" }
        list.row(wang).click(R.id.ll_item)
        // Tapping a row opens a confirm dialog before any call; confirm taps its positive button.
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000001")

        val an = rows.indexOfFirst { it.name == "安宁" }
        list.row(an).click(R.id.iv_collection)
        // Each favour click flips isfavor on the same bean in the list, "1" and then "0", once the
        // server has answered and the toast has shown.
        waitUntil { toast() == "收藏成功" }
        assertEquals("1", rows[an].isfavor)
        list.row(an).click(R.id.iv_collection)
        waitUntil { toast() == "取消收藏" }
        assertEquals("0", rows[an].isfavor)

        list.row(an).click(R.id.iv_detail)
        // The detail icon opens the card with the member's id in the "id" extra.
        assertEquals("M2", follow(CardDetailActivity::class.java).intent.getStringExtra("id"))
    }

    @Test
    fun departmentBookWalksTheTree() {
        val main = login()
        // The second child of tab_layout switches to the department fragment; idle lets that
        // fragment change run.
        main.fragment(AddressFragment::class.java).requireView().findViewById<android.view.ViewGroup>(R.id.tab_layout).getChildAt(1).performClick()
        idle()
        val sections = main.fragment(SectionFragment::class.java)
        assertTrue(sections.isVisible)
        val list = sections.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The top level of the tree has four entries: two departments followed by two members.
        waitUntil { list.adapter?.itemCount == 4 }
        assertEquals(listOf("调度中心", "运维部", "王强", "周杰"), sections.mList!!.map { it.name })

        list.row(0).click(R.id.ll_item)
        val dispatch = follow(SectionActivity::class.java)
        val children = dispatch.findViewById<RecyclerView>(R.id.recycler_view)
        // Each SectionActivity lists the children of the bean it was opened with, departments and
        // members mixed.
        assertEquals(listOf("调度一班", "安宁", "赵敏"), (dispatch.bean as SetionSearchListBean.ChildrenBean).children.map { it.name })
        children.row(0).click(R.id.ll_item)
        val team = follow(SectionActivity::class.java)
        assertEquals("调度一班", team.findViewById<TextView>(R.id.tv_title).text.toString())

        val teamRows = team.findViewById<RecyclerView>(R.id.recycler_view)
        teamRows.row(0).click(R.id.iv_collection)
        waitUntil { toast() == "收藏成功" }
        teamRows.row(0).click(R.id.ll_item)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000003")
        teamRows.row(1).click(R.id.iv_detail)
        val card = follow(CardDetailActivity::class.java)
        waitUntil { card.findViewById<TextView>(R.id.tv_card_name).text.isNotEmpty() }
        card.click(R.id.tv_is_collection)
        waitUntil { card.isFinishing }
        // The card finished with a result, and receiveResult delivers it to the team screen. The
        // team's bean then shows row 0, favoured in the list, and row 1, favoured on the card,
        // both as "1".
        shadowOf(team).receiveResult(card.intent, shadowOf(card).resultCode, null)
        assertEquals(listOf("1", "1", "0"), team.bean!!.children.map { it.isFavor })

        children.row(0).click(R.id.iv_detail)
        val detail = follow(SectionDetailActivity::class.java)
        waitUntil { detail.findViewById<TextView>(R.id.tv_name).text.toString() == "调度一班" }
        assertEquals("022-23100210", detail.findViewById<TextView>(R.id.tv_tel).text.toString())
        val phones = detail.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, phones.adapter!!.itemCount)
        phones.row(0).performClick()
        // A phone row calls without a confirm dialog. answered waits until no loading dialog
        // shows, and callPending then confirms that no second call was asked for.
        answered()
        assertStarted(Intent.ACTION_CALL, "tel:022-23100211")
        assertFalse(callPending())
        detail.click(R.id.ll_tel)
        confirm()
        answered()
        assertStarted(Intent.ACTION_CALL, "tel:022-23100210")
        assertFalse(callPending())
    }

    @Test
    fun searchFiltersByNameMobileOrDepartment() {
        val main = login()
        val names = main.loadedNames()
        names.requireView().rootView.findViewById<View>(R.id.tv_search).performClick()
        val search = follow(SearchActivity::class.java)
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        val field = search.findViewById<EditText>(R.id.et_search)
        field.setText("调度")
        // Filtering happens as the text is set, since the counts are read without waiting. A
        // department word gives five rows, a full mobile number gives one, and a single surname
        // character gives one.
        assertEquals(5, results.adapter!!.itemCount)
        field.setText("13800000011")
        assertEquals(1, results.adapter!!.itemCount)
        field.setText("陈")
        assertEquals(1, results.adapter!!.itemCount)
        results.row(0).click(R.id.iv_collection)
        waitUntil { toast() == "收藏成功" }
        results.row(0).click(R.id.ll_item)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000004")
        results.row(0).click(R.id.iv_detail)
        assertEquals("M4", follow(CardDetailActivity::class.java).intent.getStringExtra("id"))
        field.setText("")
        // An empty query shows no rows, not the whole directory.
        assertEquals(0, results.adapter!!.itemCount)
    }
}
