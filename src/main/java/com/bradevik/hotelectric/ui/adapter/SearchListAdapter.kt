/*
 * Binds NameSearchListBean people into item_collection_list rows through BaseQuickAdapter. That
 * adapter calls convert once per visible row and supplies a BaseViewHolder for finding views. The
 * avatar is chosen the same way as in NameSearchListAdapter, and the favorite icon depends on
 * isfavor.
 */
package com.bradevik.hotelectric.ui.adapter

import android.util.Log
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bradevik.hotelectric.Constants
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.glide.GlideUtils

/**
 * 查询结果人员信息列表
 */
class SearchListAdapter : BaseQuickAdapter<NameSearchListBean, BaseViewHolder>(R.layout.item_collection_list) {

    override fun convert(helper: BaseViewHolder, item: NameSearchListBean) {
        // A non-empty sex other than "1" shows ic_woman; "1", null or empty shows ic_man.
        if (item.sex != "1" && !item.sex.isNullOrEmpty()) {
            GlideUtils.loadCircleImage(Constants.IMAGE_URL + item.avatar, helper.getView<ImageView>(R.id.iv_head), R.mipmap.ic_woman)
        } else {
            GlideUtils.loadCircleImage(Constants.IMAGE_URL + item.avatar, helper.getView<ImageView>(R.id.iv_head), R.mipmap.ic_man)
        }
        Log.e("zzw", Constants.IMAGE_URL + item.avatar)
        // Only "0" shows ic_collcetion_1, and every other isfavor value shows ic_collection_2.
        if (item.isfavor == "0") {
            GlideUtils.loadImage("", helper.getView(R.id.iv_collection), R.mipmap.ic_collcetion_1)
        } else {
            GlideUtils.loadImage("", helper.getView(R.id.iv_collection), R.mipmap.ic_collection_2)
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_phone, item.mobile)
        helper.setVisible(R.id.tv_phone, true)
        // Registers these child ids with BaseQuickAdapter, so that clicks on them reach the
        // item-child click callback set on the adapter.
        helper.addOnClickListener(R.id.iv_collection)
        helper.addOnClickListener(R.id.iv_detail)
        helper.addOnClickListener(R.id.ll_item)
    }
}
