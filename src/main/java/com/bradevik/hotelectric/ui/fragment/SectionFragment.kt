/*
 * Shows a list of section search results in a RecyclerView and handles actions on each row.
 * Observers registered in initViewModel react to the list, to the result of a favourite change and
 * to a call record. When the list arrives, an adapter is built whose click listener opens detail
 * screens, shows a call dialog or toggles a favourite. The clicked row index is kept in mPostion,
 * so that the favourite observer can flip that row's isFavor flag and refresh only that row.
 */
package com.bradevik.hotelectric.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseFragment
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.ui.activity.CardDetailActivity
import com.bradevik.hotelectric.ui.activity.SectionActivity
import com.bradevik.hotelectric.ui.activity.SectionDetailActivity
import com.bradevik.hotelectric.ui.adapter.SectionSearchListAdapter
import com.bradevik.hotelectric.viewmodel.AddressViewModel
import com.bradevik.hotelectric.viewmodel.TelephoneViewModel
import java.io.Serializable

class SectionFragment : BaseFragment() {
    /**
     * Holds the same list object that the adapter shows. Changing isFavor on its items changes
     * what the adapter draws after notifyItemChanged.
     */
    var mList: List<SetionSearchListBean.ChildrenBean>? = null
    /**
     * Index of the last clicked row, whatever the click type. The favourite observer applies its
     * result to this row, so the row clicked last is the one updated.
     */
    var mPostion: Int = 0
    var mSectionSearchListAdapter: SectionSearchListAdapter? = null
    private val mAddressViewModel by lazy { AddressViewModel() }
    private val mTelephoneViewModel by lazy { TelephoneViewModel() }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_section, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        getData()
    }

    private fun initViews() {
        // requireView throws if there is no view yet. Here it runs from onActivityCreated, after
        // onCreateView has inflated the layout.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    private fun getData() {
        mAddressViewModel.getSetionSearchList()
    }

    fun favorAdd(id: String) {
        mTelephoneViewModel.favorAdd(id)
    }

    fun favorDel(id: String) {
        mTelephoneViewModel.favorDel(id)
    }


    override fun initViewModel(): BaseViewModel {
        mAddressViewModel.getMSetionSearchListBean().observe(this, Observer { bean ->
            mList = bean.children
            // Each new list value builds a fresh adapter and listener. The listener closes over
            // this bean, so position indexes this emission's children.
            mSectionSearchListAdapter = SectionSearchListAdapter(bean.children, object : SectionSearchListAdapter.OnClickListener {
                // type: 1 open section, 2 call, 3 toggle favourite, 4 card detail, 5 section detail
                override fun onClick(type: Int, position: Int) {
                    if (type == 1) {
                        val intent = Intent()
                        intent.setClass(activity, SectionActivity::class.java)
                        intent.putExtra("bean", bean.children[position] as Serializable)
                        startActivity(intent)
                    } else if (type == 2) {
                        // activity!! throws if the fragment is detached when the call button is
                        // tapped.
                        DialogUtil.showCall(activity!!, bean.children[position].mobile.toString(), object : DialogUtil.CallListener {
                            override fun onCallListener(mobile: String) {
                                // On confirmation, callAdd gets the row's mobile, the literal
                                // "member" and its ids. Dialling happens only in the call data
                                // source observer further down.
                                mAddressViewModel.callAdd(bean.children[position].mobile.toString(), "member", bean.children[position].ids.toString())
                            }
                        })
                    } else if (type == 3) {
                        // "1" marks a current favourite and sends a delete. Any other value, null
                        // included, sends an add.
                        if (bean.children[position].isFavor == "1") {
                            favorDel(bean.children[position].ids)
                        } else {
                            favorAdd(bean.children[position].ids)
                        }
                    } else if (type == 4) {
                        val intent = Intent()
                        intent.setClass(activity, CardDetailActivity::class.java)
                        intent.putExtra("id", bean.children[position].ids)
                        startActivity(intent)
                    } else if (type == 5) {
                        val intent = Intent()
                        intent.setClass(activity, SectionDetailActivity::class.java)
                        intent.putExtra("id", bean.children[position].ids)
                        startActivity(intent)
                    }
                    // Stored after the branch, so the favourite observer later finds the row that
                    // started the request.
                    mPostion = position
                }
            })
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.adapter = mSectionSearchListAdapter
        })

        mTelephoneViewModel.favorDataSource.observe(this, Observer {
            // Only "1" counts as added. Every other value is treated as removed, and the matching
            // flag is written back.
            if (it == "1") {
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show()
                // If the list has not loaded, mList is null and nothing changes. The adapter is
                // null then too, so the refresh below is skipped.
                mList?.get(mPostion)?.isFavor = "1"
            } else {
                Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show()
                mList?.get(mPostion)?.isFavor = "0"
            }
            mSectionSearchListAdapter?.notifyItemChanged(mPostion)
        })

        mAddressViewModel.getCallDataSource().observe(this, Observer {
            // context!! throws if the fragment is no longer attached when a call value arrives.
            PhoneHelp.call(context!!, it)
        })
        // Only mAddressViewModel is returned to the base class. mTelephoneViewModel is used here
        // but not handed back.
        return mAddressViewModel
    }


}
