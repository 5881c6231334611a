/*
 * Shows the user's saved entries in a list and reacts to taps on each row. getList asks
 * CollectionViewModel for the list, and the observers in initViewModel do three jobs: redraw the
 * list or an empty-state view, remove a row after a delete, and dial after a call is logged.
 * mPostion carries the tapped row from the click to the delete observer. isFirstLoading and inPage
 * decide when onResume reloads.
 */
package com.bradevik.hotelectric.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseFragment
import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.ui.activity.CardDetailActivity
import com.bradevik.hotelectric.ui.adapter.CollectionListAdapter
import com.bradevik.hotelectric.viewmodel.CollectionViewModel
import kotlinx.android.synthetic.main.fragment_collection.*

class CollectionFragment : BaseFragment() {

    val mCollectionViewModel: CollectionViewModel by lazy { CollectionViewModel() }
    // Row of the latest delete tap, read by the favor observer to know which entry to broadcast
    // and remove.
    var mPostion: Int = 0
    var mList:ArrayList<TemplateListBean>?=null
    var mCollectionListAdapter:CollectionListAdapter?=null
    // Stays true until the first onResume, which skips reloading because onActivityCreated already
    // loaded the list.
    private var isFirstLoading:Boolean =true
    // Set just before opening the detail page so the next onResume reloads; every onResume clears
    // it.
    var inPage:Boolean=false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collection, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A parent that switches with show and hide brings this fragment back without onResume, so
        // reloading here keeps the list current.
        if (!hidden){
            getList()
            Log.e("CollectionFragment","onHiddenChanged")
        }
    }
    override fun onResume() {
        super.onResume()
        // Example: the first resume only clears isFirstLoading; after returning from
        // CardDetailActivity, inPage is true, so the list reloads once.
        if (!isFirstLoading&&inPage){
            getList()
            Log.e("CollectionFragment","onResume")
        }
        isFirstLoading=false
        inPage=false
    }
    private fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(activity)

    }

    fun  favorDel(id: String) {
        mCollectionViewModel.favorDel(id)
    }

    private fun getList() {
        mCollectionViewModel.getCollectionList()
    }

    var noDataTextView:TextView?=null
    // Registers the three observers with this fragment as lifecycle owner, then returns the view
    // model.
    override fun initViewModel(): BaseViewModel? {

        mCollectionViewModel.getCollectionListDataSource().observe(this, Observer {
            mList=it
            // An empty list swaps the list for the stub text; the stub is inflated once and the
            // view kept, because a ViewStub cannot be inflated twice.
            if (it.size==0){
                if (noDataTextView==null) {
                    noDataTextView=view_stub.inflate() as TextView
                }
                noDataTextView!!.visibility=View.VISIBLE
                recycler_view.visibility=View.GONE
            }else{
                noDataTextView?.visibility=View.GONE
                recycler_view.visibility=View.VISIBLE
                // A new adapter is built on every emission; inside onClick, it still means the
                // emitted list, so position indexes that list.
                mCollectionListAdapter = CollectionListAdapter(it, object : CollectionListAdapter.OnClickListener {
                    override fun onClick(id: Int, position: Int) {
                        when (id) {
                            R.id.iv_collection -> {
                                mPostion=position
                                favorDel(it[position].ids.toString())
                            }
                            R.id.ll_item -> {
                                // The dialog shows the short number; its callback logs the call
                                // with the entry's mobile, the "member" tag and its id, and the
                                // call observer dials once the view model emits.
                                DialogUtil.showCall(
                                    activity as Context,
                                    it[position].shortnum.toString(),
                                    object : DialogUtil.CallListener {
                                        override fun onCallListener(mobile: String) {
                                            mCollectionViewModel.callAdd(it[position].mobile.toString(),"member",it[position].ids.toString())
                                        }
                                    })
                            }
                            R.id.iv_detail -> {
                                inPage=true
                                var intent=Intent()
                                intent.setClass(activity,CardDetailActivity::class.java)
                                intent.putExtra("id",it[position].ids)
                                startActivity(intent)



                            }
                        }

                    }
                })
                recycler_view.adapter = mCollectionListAdapter
            }
        })
        mCollectionViewModel.getFavorDataSource().observe(this, Observer {
            // Broadcast the removed entry's id, tagged "D", then drop it from the list
            val p=ArrayList<String>()
            p.add("D")
            p.add(mList!!.get(mPostion).ids.toString())
            RxBus.getInstants().post(p)
            // Example: with three rows and a tap on row 1, row 1's id is posted, row 1 is removed
            // and two rows remain; reaching zero rows shows the empty-state text as in the list
            // observer.
            mList?.removeAt(mPostion)
            mCollectionListAdapter?.notifyDataSetChanged()
            if (mList?.size==0){
                if (noDataTextView==null) {
                    noDataTextView=view_stub.inflate() as TextView
                }
                noDataTextView!!.visibility=View.VISIBLE
                recycler_view.visibility=View.GONE
            }



        })
        mCollectionViewModel.getCallDataSource().observe(this, Observer {
            // Dials whatever number the call data source emits, using the fragment's context.
            PhoneHelp.call(context as Context, it)
        })


        return mCollectionViewModel
    }
}
