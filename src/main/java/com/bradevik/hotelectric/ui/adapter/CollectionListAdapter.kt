/*
 * Shows TemplateListBean entries as item_collection_list rows with avatar, name, mobile and a
 * favourite icon. RecyclerView inflates each row once in onCreateViewHolder and fills it per
 * position in onBindViewHolder. Taps on the favourite icon, detail icon or row all go to one
 * OnClickListener, which gets the view id and current position.
 */
package com.bradevik.hotelectric.ui.adapter

import android.util.Log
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

/**
 * dataList is read on each count and bind, so after the caller changes it the adapter must be
 * notified before rows refresh.
 */
class CollectionListAdapter(
    private val dataList: MutableList<TemplateListBean>,
    private val onClickListener: OnClickListener
) :
    RecyclerView.Adapter<CollectionListAdapter.CollectionViewHolder>() {

    /**
     * Each row view is looked up once when the holder is created, so binding a recycled row only
     * sets values.
     */
    class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_phone: TextView = itemView.findViewById(R.id.tv_phone)
        var iv_collection: ImageView = itemView.findViewById(R.id.iv_collection)
        var iv_detail: ImageView = itemView.findViewById(R.id.iv_detail)
        var ll_item: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collection_list, parent, false)
        return CollectionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) 0 else dataList.size
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {

        // The default drawable follows sex: "1", null or "" give ic_man, and any other value, such
        // as "2", gives ic_woman; the URL is IMAGE_URL plus avatar either way.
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
        Log.e("zzw", Constants.IMAGE_URL + dataList[position].avatar)
        // Only an isfavor of exactly "0" selects ic_collcetion_1; "1", null or any other value
        // selects ic_collection_2.
        if (dataList[position].isfavor == "0") {
            GlideUtils.loadImage(
                "",
                holder.iv_collection,
                R.mipmap.ic_collcetion_1
            )
        } else {
            GlideUtils.loadImage(
                "",
                holder.iv_collection,
                R.mipmap.ic_collection_2
            )
        }
        holder.tv_name.text = dataList[position].name
        holder.tv_phone.text = dataList[position].mobile
        holder.tv_phone.visibility = View.VISIBLE

        // Listeners are set again on every bind, replacing those from the row's last use.
        // adapterPosition is read at click time, so it follows moves made since binding, and it
        // can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.iv_collection.setOnClickListener {
            onClickListener.onClick(it.id, holder.adapterPosition)
        }
        holder.iv_detail.setOnClickListener {
            onClickListener.onClick(it.id, holder.adapterPosition)
        }
        holder.ll_item.setOnClickListener {
            onClickListener.onClick(it.id, holder.adapterPosition)
        }
    }

    /**
     * One callback serves every clickable view, and the view id (for example R.id.iv_collection)
     * tells them apart.
     */
    interface OnClickListener {
        fun onClick(id: Int, position: Int)
    }
}
