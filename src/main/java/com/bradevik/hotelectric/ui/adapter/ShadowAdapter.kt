/*
 * Shows each string in the list as the tv_mark text of its own item_shadow row.
 */
package com.bradevik.hotelectric.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bradevik.hotelectric.R

/**
 * 遮罩adapter
 */
class ShadowAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shadow) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The !! throws if BaseQuickAdapter passes a null holder.
        helper!!.setText(R.id.tv_mark, item)
    }
}
