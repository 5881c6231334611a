/*
 * Lists the children of the SetionSearchListBean.ChildrenBean passed in the "bean" extra, and
 * sends each row tap to an action chosen by a type code: open a nested SectionActivity, show a
 * call dialog, toggle a favorite, or open a detail screen. initViews reads the extra and builds
 * the adapter over bean.children, while initViewModel observes the favor and call results.
 * mPostion links the two: each click records its row, and both the favor observer and
 * onActivityResult later update and redraw the row recorded last.
 */
package com.bradevik.hotelectric.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.ui.adapter.SectionSearchListAdapter
import com.bradevik.hotelectric.viewmodel.TelephoneViewModel

class SectionActivity:BaseActivity() {


    private val mTelephoneViewModel by lazy { TelephoneViewModel() }

    /**
     * Index in bean.children of the last clicked row. Every click sets it, whatever its type, and
     * both result paths read it.
     */
    private var mPostion = 0
    private var mSectionSearchListAdapter: SectionSearchListAdapter? = null

    /**
     * Section whose children fill the list. It is assigned in initViews, and every later !! relies
     * on that assignment.
     */
    var bean: SetionSearchListBean.ChildrenBean ?= null
    /**
     * 收藏
     */
    private fun favorAdd(id: String){
        mTelephoneViewModel.favorAdd(id)
    }

    /**
     * 取消收藏
     */
    private fun favorDel(id: String){
        mTelephoneViewModel.favorDel(id)
    }
    override fun initViewModel(): BaseViewModel? {

        // A value of "1" means an add succeeded, and any other value is treated as a removal. Only
        // the row at mPostion is marked and redrawn.
        mTelephoneViewModel.favorDataSource.observe(this, Observer {

            if (it == "1") {
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show()
                bean!!.children.get(mPostion).isFavor = "1"
            } else {
                Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show()
                bean!!.children.get(mPostion).isFavor = "0"
            }
            mSectionSearchListAdapter?.notifyItemChanged(mPostion)

        })

        // Each emitted value is passed to PhoneHelp.call as the number to dial.
        mTelephoneViewModel.callDataSource.observe(this, Observer {
            PhoneHelp.call(this,it)

        })
        return mTelephoneViewModel
    }

    override fun initViews() {
        // The extra must be present, because a missing one makes the cast to a non-null type
        // throw.
        bean = intent.getSerializableExtra("bean")
                as SetionSearchListBean.ChildrenBean
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = bean?.name
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        mSectionSearchListAdapter =
            SectionSearchListAdapter(bean!!.children,object : SectionSearchListAdapter.OnClickListener{
            override fun onClick(type: Int, position: Int) {

                // Type codes are 1 for nested section, 2 for call, 3 for favorite toggle, 4 for
                // card detail and 5 for section detail. Other codes only update mPostion.
                if (type == 1) {
                    val intent = Intent()
                    intent.setClass(this@SectionActivity,SectionActivity::class.java)
                    intent.putExtra("bean",bean!!.children.get(position))
                    startActivity(intent)
                }else if (type == 2) {
                    DialogUtil.showCall(this@SectionActivity, bean!!.children.get(position).mobile.toString(), object : DialogUtil.CallListener{
                        override fun onCallListener(mobile: String) {
                            // When the user confirms, the call is recorded with "member" and the
                            // row's ids, and dialing is left to the callDataSource observer.
                            mTelephoneViewModel.callAdd(bean!!.children.get(position).mobile.toString(),"member",bean!!.children.get(position).ids.toString())
                        }
                    })
                }else if (type == 3) {

                    // If isFavor is "1" the row is already a favorite, so a tap removes it, and
                    // otherwise the tap adds it.
                    if (bean!!.children.get(position).isFavor == "1"){
                        favorDel(bean!!.children.get(position).ids)
                    }else {
                        favorAdd(bean!!.children.get(position).ids)
                    }

                }
                else if (type == 4) {
                    val intent = Intent()
                    intent.setClass(this@SectionActivity,CardDetailActivity::class.java)
                    intent.putExtra("id",bean!!.children.get(position).ids)
                    intent.putExtra("isFrom",1)
                    // Request code 5 is matched in onActivityResult, which applies the favorite
                    // state the detail screen reports.
                    startActivityForResult(intent,5)
                }else if (type == 5) {
                    val intent = Intent()
                    intent.setClass(this@SectionActivity,SectionDetailActivity::class.java)
                    intent.putExtra("id",bean!!.children.get(position).ids)
                    startActivity(intent)
                }
                // This is set after dispatch, so a result that arrives later applies to this row.
                mPostion = position
            }

        })
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mSectionSearchListAdapter
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_section
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result 35 marks the row as a favorite and 53 clears it. Any other code still redraws the
        // row without changing its data.
        if (requestCode == 5) {
            when(resultCode) {
                35 -> {
                    bean!!.children.get(mPostion).isFavor = "1"
                }
                53 -> {
                    bean!!.children.get(mPostion).isFavor = "0"
                }
            }
            mSectionSearchListAdapter?.notifyItemChanged(mPostion)
        }
    }
}
