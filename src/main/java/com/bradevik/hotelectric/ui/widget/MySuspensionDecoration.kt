/*
 * Works from the tags in mDatas, indexed by each row's layout position. getItemOffsets reserves
 * titleHeight above every row whose tag differs from the row before it. onDraw paints a title band
 * into that space for each visible group start. onDrawOver paints the first visible row's tag
 * fixed at the list's top padding. A row whose position lies past the end of mDatas gets no title.
 */
package com.bradevik.hotelectric.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

/**
 * Draws a title bar with the group's index letter above the first row of each group, and holds the
 * title of the group at the top of the list over the rows.
 */
class MySuspensionDecoration(context: Context?, private var mDatas: List<BaseIndexPinyinBean>?) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The context is dereferenced with !!, so a null context throws during construction.
     */
    private val metrics = context!!.resources.displayMetrics
    private val titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, metrics).toInt()
    private val titlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics)
    private var colorTitleFont = Color.DKGRAY

    init {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
    }

    fun setColorTitleFont(color: Int): MySuspensionDecoration {
        colorTitleFont = color
        return this
    }

    fun setmDatas(list: List<BaseIndexPinyinBean>?): MySuspensionDecoration {
        mDatas = list
        return this
    }

    private fun tagAt(position: Int): String? = mDatas?.getOrNull(position)?.baseIndexTag

    /**
     * For example, the tags A, L, L give a title at positions 0 and 1 but not at 2. A row whose
     * tag is null never starts a group.
     */
    private fun startsGroup(position: Int): Boolean =
        tagAt(position) != null && (position == 0 || tagAt(position) != tagAt(position - 1))

    /**
     * viewLayoutPosition is the position from the latest layout pass, so the offsets and drawing
     * match the rows as they are laid out.
     */
    private fun positionOf(view: View) = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (startsGroup(positionOf(view))) outRect.set(0, titleHeight, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = positionOf(child)
            // child.top - titleHeight puts the band in the gap that getItemOffsets left above the
            // child. The !! holds because startsGroup already checked that the tag is not null.
            if (startsGroup(position)) drawTitle(c, parent, child.top - titleHeight, tagAt(position)!!)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only a LinearLayoutManager or a subclass gets the fixed title; with any other manager,
        // nothing is drawn. An empty list reports position -1, and tagAt(-1) is null, so nothing
        // is drawn then either.
        val first = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        tagAt(first)?.let { drawTitle(c, parent, parent.paddingTop, it) }
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, tag: String) {
        // The band's fill colour is fixed; only the text colour can be set.
        paint.color = Color.parseColor("#FFEEEEEE")
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + titleHeight).toFloat(), paint)
        paint.color = colorTitleFont
        // ascent is negative, so top + (titleHeight - ascent - descent) / 2 places the baseline
        // where the text's visual middle meets the band's middle.
        c.drawText(tag, parent.paddingLeft + titlePadding, top + (titleHeight - paint.ascent() - paint.descent()) / 2, paint)
    }
}
