/*
 * Tests the recent-calls and favourites tabs of MainActivity. Calls placed from a member card and
 * from a department detail appear in the recent list, newest first. Favours set in the name list
 * fill the favourites tab, empty it when they are all removed, and fill it again. Tabs are
 * switched by clicking common_tab's children, and lists are read once the server's answers have
 * arrived.
 */
package com.bradevik.hotelectric

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bradevik.hotelectric.ui.activity.CardDetailActivity
import com.bradevik.hotelectric.ui.activity.SectionDetailActivity
import com.bradevik.hotelectric.ui.fragment.CollectionFragment
import com.bradevik.hotelectric.ui.fragment.LatelyFragment

import org.junit.Assert.assertEquals
import org.junit.Test

class CallsAndFavouritesTest : AppHarness() {

    private fun MainActivity.showTab(position: Int) {
        // Clicking the tab's child view selects that tab; idle runs the fragment change that
        // follows.
        findViewById<ViewGroup>(R.id.common_tab).getChildAt(position).performClick()
        idle()
    }

    /**
     * The fragment's last child is taken as its empty-state text. The placeholder counts as shown
     * when the list is gone and that TextView is visible.
     */
    private fun View.placeholderShown() = findViewById<View>(R.id.recycler_view).visibility == View.GONE &&
        (this as ViewGroup).getChildAt(childCount - 1).let { it is TextView && it.visibility == View.VISIBLE }

    @Test
    fun recentCallsListNewestFirstAndCallAgain() {
        val main = login()
        main.showTab(1)
        val lately = main.fragment(LatelyFragment::class.java).requireView()
        // Before any call, the recent list is empty, so the placeholder shows.
        waitUntil { lately.placeholderShown() }

        val card = open(CardDetailActivity::class.java, "M2", R.id.tv_card_name)
        card.click(R.id.tv_call)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000002")
        val dept = open(SectionDetailActivity::class.java, "D2", R.id.tv_name)
        dept.click(R.id.ll_tel)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:022-23100200")

        // Switching away and back is what brings the two calls made from the other screens into
        // the list.
        main.showTab(0)
        main.showTab(1)
        val list = lately.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
        // Newest first: the department call came second, so it is row 0.
        assertEquals("调度中心", list.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("安宁", list.row(1).findViewById<TextView>(R.id.tv_name).text.toString())
        list.row(0).click(R.id.ll_item)
        // Tapping the department row gives a toast instead of a confirm dialog and a call.
        assertEquals("没有电话号码", toast())
        list.row(1).click(R.id.ll_item)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000002")
        list.row(1).click(R.id.iv_detail)
        assertEquals("M2", follow(CardDetailActivity::class.java).intent.getStringExtra("id"))
        list.row(0).click(R.id.iv_detail)
        // Each row's detail icon opens the screen for its kind, member card or department detail,
        // with the row's id.
        assertEquals("D2", follow(SectionDetailActivity::class.java).intent.getStringExtra("id"))
    }

    @Test
    fun favouritesFollowTheNameListAndEmptyOut() {
        val main = login()
        val names = main.loadedNames()
        val nameList = names.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // These are the name list's own beans; changes made in the favourites tab show up in them,
        // as the checks below confirm.
        val rows = names.mList!!
        for (name in listOf("安宁", "陈明")) {
            nameList.row(rows.indexOfFirst { it.name == name }).click(R.id.iv_collection)
            waitUntil { toast() == "收藏成功" }
        }

        main.showTab(2)
        val collection = main.fragment(CollectionFragment::class.java).requireView()
        val list = collection.findViewById<RecyclerView>(R.id.recycler_view)
        // Both favours made in the name list appear here.
        waitUntil { list.adapter?.itemCount == 2 }
        list.row(0).click(R.id.ll_item)
        confirm()
        assertStarted(Intent.ACTION_CALL, "tel:13800000002")
        list.row(0).click(R.id.iv_detail)
        assertEquals("M2", follow(CardDetailActivity::class.java).intent.getStringExtra("id"))

        // Removing a favour in this tab drops its row and resets isfavor on the matching name-list
        // bean. The last removal leaves the placeholder showing.
        list.row(0).click(R.id.iv_collection)
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals("0", rows.first { it.name == "安宁" }.isfavor)
        list.row(0).click(R.id.iv_collection)
        waitUntil { collection.placeholderShown() }
        assertEquals("0", rows.first { it.name == "陈明" }.isfavor)

        main.showTab(0)
        nameList.row(rows.indexOfFirst { it.name == "白雪" }).click(R.id.iv_collection)
        waitUntil { toast() == "收藏成功" }
        main.showTab(2)
        // A new favour from the name list appears once the favourites tab is shown again.
        waitUntil { list.visibility == View.VISIBLE && list.adapter?.itemCount == 1 }
        assertEquals("白雪", list.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
