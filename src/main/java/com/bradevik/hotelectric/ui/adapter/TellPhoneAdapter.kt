/*
 * Shows each TellPhoneBean as an item_tell_phone row, with its name in tv_tell and its telephone
 * in tv_tell_num.
 */
package com.bradevik.hotelectric.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.common.bean.TellPhoneBean

/**
 * 电话信息
 */
class TellPhoneAdapter : BaseQuickAdapter<TellPhoneBean, BaseViewHolder>(R.layout.item_tell_phone) {

    override fun convert(helper: BaseViewHolder?, item: TellPhoneBean) {

        // Throws if helper arrives null, because of the !! operator.
        helper!!.setText(R.id.tv_tell, item.name)
        helper.setText(R.id.tv_tell_num, item.telephone)
    }
}
