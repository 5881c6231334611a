/*
 * Shows a list of NameSearchListBean people as item_name_list rows with avatar, name, phone and a
 * favorite icon. onCreateViewHolder inflates a row and caches its views in NameViewHolder, and
 * onBindViewHolder fills them from dataList and routes three clickable views to the one
 * OnClickListener given at construction. The adapter keeps the caller's ArrayList itself, and
 * setNewData rewrites that same list in place.
 */
package com.bradevik.hotelectric.ui.adapter

import android.annotation.SuppressLint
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
import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.glide.GlideUtils

class NameSearchListAdapter(private val dataList: ArrayList<NameSearchListBean>,
                            private val onClickListener: NameSearchListAdapter.OnClickListener)
    : RecyclerView.Adapter<NameSearchListAdapter.NameViewHolder>() {
    /**
     * Looks each child view up once, when the row is inflated, so that rebinding a recycled row
     * reuses the found views.
     */
    class NameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_phone: TextView = itemView.findViewById(R.id.tv_phone)
        var iv_collection: ImageView = itemView.findViewById(R.id.iv_collection)
        var iv_detail: ImageView = itemView.findViewById(R.id.iv_detail)
        var ll_item: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NameViewHolder {
        return NameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_name_list, parent, false))
    }

    override fun getItemCount(): Int {
        // Both branches give the list size, so the count always equals dataList.size.
        return if (dataList.isNotEmpty()) {
            dataList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: NameViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Any non-empty sex other than "1" gets the woman placeholder. For example, "2" gives
        // ic_woman, while "1", null or "" give ic_man.
        if (dataList[position].sex.toString() != "1" && !dataList[position].sex.isNullOrEmpty()) {
            GlideUtils.loadCircleImage(Constants.IMAGE_URL + dataList[position].avatar, holder.iv_head, R.mipmap.ic_woman)
        } else {
            GlideUtils.loadCircleImage(Constants.IMAGE_URL + dataList[position].avatar, holder.iv_head, R.mipmap.ic_man)
        }
        Log.e("zzw", Constants.IMAGE_URL + dataList[position].avatar)
        // Only the exact string "0" picks ic_collcetion_1; any other value, null included, picks
        // ic_collection_2.
        if (dataList[position].isfavor == "0") {
            GlideUtils.loadImage("", holder.iv_collection, R.mipmap.ic_collcetion_1)
        } else {
            GlideUtils.loadImage("", holder.iv_collection, R.mipmap.ic_collection_2)
        }
        holder.tv_name.text = dataList[position].name
        holder.tv_phone.text = dataList[position].mobile
        holder.tv_phone.visibility = View.VISIBLE
        // Each listener reads adapterPosition at click time rather than the bound position, so it
        // reports where the row is now. Per RecyclerView, that value can be NO_POSITION (-1) while
        // a layout is pending.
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
     * Clears and refills the list passed to the constructor, so the caller's own reference to it
     * sees the new contents.
     */
    fun setNewData(list: List<NameSearchListBean>) {
        dataList.clear()
        dataList.addAll(list)
    }

    /**
     * Gets the id of the clicked view (iv_collection, iv_detail or ll_item) and the row position.
     */
    interface OnClickListener {
        fun onClick(id: Int, position: Int)
    }
}
