/*
 * Shows TemplateListBean call records as item_lately_list rows with avatar, name, called number
 * and call time. RecyclerView creates rows through onCreateViewHolder and fills them in
 * onBindViewHolder. Taps on the detail icon or the row go to the caller's OnClickListener with the
 * view id and current position.
 */
package com.bradevik.hotelectric.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bradevik.hotelectric.Constants
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.glide.GlideUtils

class LatelyAdapter(
    private val dataList: MutableList<TemplateListBean>,
    private val onClickListener: OnClickListener
) :
    RecyclerView.Adapter<LatelyAdapter.LatelyViewHolder>() {

    class LatelyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_phone: TextView = itemView.findViewById(R.id.tv_phone)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var iv_detail: ImageView = itemView.findViewById(R.id.iv_detail)
        var ll_item: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LatelyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lately_list, parent, false)
        return LatelyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) 0 else dataList.size
    }

    override fun onBindViewHolder(holder: LatelyViewHolder, position: Int) {
        // Only a calltype of exactly "member" uses the avatar URL and the sex-based default: "1",
        // null or "" give ic_man, and other values give ic_woman. Any other calltype, including
        // null, shows ic_section with an empty URL.
        if (dataList[position].calltype == "member") {
            if (dataList[position].sex == "1" || dataList[position].sex.isNullOrEmpty()) {
                GlideUtils.loadCircleImage(
                    Constants.IMAGE_URL + dataList[position].avatar,
                    holder.iv_head,
                    R.mipmap.ic_man
                )
            } else {
                GlideUtils.loadCircleImage(
                    Constants.IMAGE_URL + dataList[position].avatar,
                    holder.iv_head,
                    R.mipmap.ic_woman
                )
            }
        } else {
            GlideUtils.loadCircleImage(
                "",
                holder.iv_head,
                R.mipmap.ic_section
            )
        }
        holder.tv_name.text = dataList[position].name
        // These rows show calledmobile and calltime, while the collection list shows mobile.
        holder.tv_phone.text = dataList[position].calledmobile
        holder.tv_time.text = dataList[position].calltime

        // adapterPosition is read when the tap happens, so it follows later moves; it can be
        // RecyclerView.NO_POSITION (-1) during removal.
        holder.iv_detail.setOnClickListener {
            onClickListener.onClick(it.id, holder.adapterPosition)
        }
        holder.ll_item.setOnClickListener {
            onClickListener.onClick(it.id, holder.adapterPosition)
        }
    }

    /**
     * id is R.id.iv_detail or R.id.ll_item, so the caller can tell the detail icon from a row tap.
     */
    interface OnClickListener {
        fun onClick(id: Int, position: Int)
    }
}
