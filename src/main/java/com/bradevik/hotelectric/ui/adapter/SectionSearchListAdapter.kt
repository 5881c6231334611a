/*
 * Lists the children of a SetionSearchListBean in item_section rows. A child is either a
 * department (type "dept") or a person. onBindViewHolder picks one of two layouts and click setups
 * by type. Every click is reported through OnClickListener as an integer code plus a position: 1
 * and 5 come from department rows, and 2, 3 and 4 come from person rows. Holders are recycled
 * between the two kinds, so each branch resets the visibility and listeners that the other branch
 * changes.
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
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.common.glide.GlideUtils

/**
 * 部门列表
 */
class SectionSearchListAdapter(private val dataList: List<SetionSearchListBean.ChildrenBean>,
                               private val onClickListener: SectionSearchListAdapter.OnClickListener)
    : RecyclerView.Adapter<SectionSearchListAdapter.SectionViewHolder>() {
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_pic: ImageView = itemView.findViewById(R.id.iv_pic)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var iv_collection: ImageView = itemView.findViewById(R.id.iv_collection)
        var iv_detail: ImageView = itemView.findViewById(R.id.iv_detail)
        var ll_item: LinearLayout = itemView.findViewById(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section, parent, false))
    }

    /**
     * Returns dataList.size in both branches, so 0 for an empty list.
     */
    override fun getItemCount(): Int {
        return if (dataList.isNotEmpty()) {
            dataList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: SectionViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Only the exact string "dept" counts as a department; any other type, null included, is
        // bound as a person.
        if (dataList[position].type == "dept") {
            // Hides the favorite icon, because department rows have no favorite state.
            holder.iv_collection.visibility = View.GONE
            holder.tv_time.visibility = View.GONE
            GlideUtils.loadImage("", holder.iv_pic, R.mipmap.ic_section)
            // Code 1 reports a tap on a department row, and code 5 (below) reports its detail
            // icon.
            holder.ll_item.setOnClickListener {
                onClickListener.onClick(1, holder.adapterPosition)
            }
            // Removes a code-3 listener left by a person row that was bound earlier to this
            // recycled holder.
            holder.iv_collection.setOnClickListener(null)
            holder.iv_detail.setOnClickListener(null)
            holder.iv_detail.setOnClickListener {
                onClickListener.onClick(5, holder.adapterPosition)
            }
        } else {
            // Shows the views that a department row may have hidden on this recycled holder.
            holder.iv_collection.visibility = View.VISIBLE
            holder.iv_detail.visibility = View.VISIBLE
            // A non-empty sex other than "1" picks ic_woman; "1", null or "" picks ic_man.
            if (dataList[position].sex != "1" && !dataList[position].sex.isNullOrEmpty()) {
                GlideUtils.loadCircleImage(Constants.IMAGE_URL + dataList[position].avatar, holder.iv_pic, R.mipmap.ic_woman)
            } else {
                GlideUtils.loadCircleImage(Constants.IMAGE_URL + dataList[position].avatar, holder.iv_pic, R.mipmap.ic_man)
            }
            Log.e("zzw", Constants.IMAGE_URL + dataList[position].avatar)
            // Only "0" gives ic_collcetion_1, and any other isFavor value gives ic_collection_2.
            if (dataList[position].isFavor == "0") {
                GlideUtils.loadImage("", holder.iv_collection, R.mipmap.ic_collcetion_1)
            } else {
                GlideUtils.loadImage("", holder.iv_collection, R.mipmap.ic_collection_2)
            }
            // Person rows report code 2 for the row, 3 for the favorite icon and 4 for the detail
            // icon.
            holder.ll_item.setOnClickListener {
                onClickListener.onClick(2, holder.adapterPosition)
            }
            holder.iv_collection.setOnClickListener {
                onClickListener.onClick(3, holder.adapterPosition)
            }
            holder.iv_detail.setOnClickListener {
                onClickListener.onClick(4, holder.adapterPosition)
            }
        }
        holder.tv_name.text = dataList[position].name
        // Runs after both branches, so it decides tv_time for every row. A department with a
        // mobile therefore shows tv_time again, even though its branch hid it.
        if (dataList[position].mobile.isNullOrEmpty()) {
            holder.tv_time.visibility = View.GONE
        } else {
            holder.tv_time.visibility = View.VISIBLE
            holder.tv_time.text = dataList[position].mobile
        }
    }

    /**
     * type is one of the codes 1 to 5 described above, and position is adapterPosition at click
     * time.
     */
    interface OnClickListener {
        fun onClick(type: Int, position: Int)
    }
}
