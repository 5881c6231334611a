/*
 * Shows a list of recent telephone entries loaded through TelephoneViewModel, and lets the user
 * open a detail page, toggle a favourite or place a call from each row. The fragment only sends
 * requests. Results come back through three LiveData sources observed in initViewModel: one
 * rebuilds the list, one updates a single row's favourite flag, and one dials. mList and mPostion
 * carry state from a row click to the later favourite result. The list reloads when the fragment
 * is first created, when it is shown again, and on resume after a detail page.
 */
package com.bradevik.hotelectric.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseFragment
import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.ui.activity.CardDetailActivity
import com.bradevik.hotelectric.ui.activity.SectionDetailActivity
import com.bradevik.hotelectric.ui.adapter.LatelyAdapter
import com.bradevik.hotelectric.viewmodel.TelephoneViewModel

class LatelyFragment : BaseFragment(){

    internal val mTelephoneViewModel: TelephoneViewModel by lazy {
        TelephoneViewModel()
    }
    /**
     * This is the same list instance that the click listener indexes, so the favourite observer
     * can change an entry's isfavor in place.
     */
    var mList: List<TemplateListBean>? =null
    /**
     * Stays null until the first empty result inflates the ViewStub. It is kept so the stub is
     * inflated only once, because a ViewStub cannot be inflated a second time.
     */
    var noDataTextView : TextView? =null
    /**
     * Lets onResume skip the very first resume, because onActivityCreated has already loaded the
     * list.
     */
    private var isFirstLoading = true
    /**
     * Set when a row's detail page is opened, and cleared on every resume.
     */
    var inPage= false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmet_lately, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getList()
    }

    private fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            getList()
            Log.e("zzw","LatelyFragment onHiddenChanged")
        }

    }
    /**
     * Example: the first resume only clears isFirstLoading. After the user taps a detail icon and
     * comes back, inPage is true, so the list reloads and both flags are reset.
     */
    override fun onResume() {
        super.onResume()
        // Reload only when coming back from a detail page opened here
        if(!isFirstLoading){
            if(inPage){
                getList()
                Log.e("zzw","LatelyFragment onResume")
            }
        }
        isFirstLoading = false
        inPage= false
    }
    private var mLatelyAdapter: LatelyAdapter? = null
    /**
     * Position of the last favourite toggle. The favourite observer uses it to find which entry
     * and which row to update.
     */
    private var mPostion = 0
    private fun getList() {
        mTelephoneViewModel.getTelephoneList()
    }

    internal fun favorAdd(id: String) {
        mTelephoneViewModel.favorAdd(id)
    }

    internal fun favorDel(id: String) {
        mTelephoneViewModel.favorDel(id)
    }

    /**
     * Binds the three observers to this fragment's lifecycle and returns the view model to the
     * caller.
     */
    override fun initViewModel(): BaseViewModel? {
        mTelephoneViewModel.telephoneListDataSource.observe(this,
            {
                mList=it
                // An empty result hides the list and shows the no-data text. A non-empty result
                // does the reverse and builds a fresh adapter on a mutable copy of the list.
                if(it.isEmpty()){
                    if(noDataTextView==null){
                        val viewStub = requireView().findViewById<ViewStub>(R.id.view_stub)
                        noDataTextView =viewStub.inflate() as TextView
                    }
                    noDataTextView!!.visibility=View.VISIBLE
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                    recyclerView.visibility=View.GONE
                }else{
                    noDataTextView?.visibility=View.GONE
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                    recyclerView.visibility=View.VISIBLE
                    mLatelyAdapter = LatelyAdapter(it.toMutableList(), object : LatelyAdapter.OnClickListener {
                        override fun onClick(id: Int, position: Int) {
                            when (id) {
                                R.id.iv_detail -> {
                                    inPage=true
                                    val intent = Intent()
                                    // A calltype of "member" opens CardDetailActivity and any
                                    // other value opens SectionDetailActivity. Both receive
                                    // calledids as the "id" extra.
                                    if (it[position].calltype == "member") {
                                        intent.setClass(activity, CardDetailActivity::class.java)
                                        intent.putExtra("id", it[position].calledids)
                                    } else {
                                        intent.setClass(activity, SectionDetailActivity::class.java)
                                        intent.putExtra("id", it[position].calledids)
                                    }
                                    startActivity(intent)
                                }
                                R.id.iv_collection -> {
                                    // An isfavor of "0" means the entry is not yet a favourite, so
                                    // it is added. Any other value removes it.
                                    if (it[position].isfavor == "0") {
                                        favorAdd("${it[position].ids}")
                                    } else {
                                        favorDel("${it[position].ids}")
                                    }
                                    mPostion = position
                                }
                                R.id.ll_item -> {
                                    // The dialog shows shortnum. On confirm, callAdd is sent with
                                    // calledmobile, calltype and calledids, and the number to dial
                                    // arrives later through callDataSource.
                                    DialogUtil.showCall(activity!!, "${it[position].shortnum}", object : DialogUtil.CallListener {
                                        override fun onCallListener(mobile: String) {
                                            mTelephoneViewModel.callAdd("${it[position].calledmobile}", "${it[position].calltype}", "${it[position].calledids}")
                                        }
                                    })
                                }
                            }
                        }
                    })
                    recyclerView.adapter = mLatelyAdapter
                }

            })
        // "1" means the item was added to favorites, anything else means removed
        mTelephoneViewModel.favorDataSource.observe(this,
            {
                // Builds a two-item event for RxBus: "A" or "D", followed by the entry's ids. For
                // example, adding entry 42 posts ["A", "42"].
                val p = arrayListOf<Any>()
                if (it == "1") {
                    Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show()
                    mList?.get(mPostion)?.isfavor="1"
                    p.add("A")
                    p.add("${mList!![mPostion].ids}")
                    RxBus.getInstants().post(p)
                } else {
                    Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show()
                    mList?.get(mPostion)?.isfavor="0"
                    p.add("D")
                    p.add("${mList!![mPostion].ids}")
                    RxBus.getInstants().post(p)
                }
                // Only the toggled row is redrawn, so the rest of the list keeps its state.
                mLatelyAdapter?.notifyItemChanged(mPostion)
            })
        mTelephoneViewModel.callDataSource.observe(this,
            {
                // Dials whatever value the view model emits after callAdd.
                PhoneHelp.call(context!!, it)
            })
        return mTelephoneViewModel
    }
}
