/*
 * Shows a name list in a RecyclerView with a letter index bar and lets the user open an entry's
 * card details, toggle its favorite state or place a call to it. initViewModel registers observers
 * on AddressViewModel's sources, and onActivityCreated then requests the list. Each list that is
 * delivered is stored and passed to initViews, which builds the list view. Favorite toggles and
 * calls are sent to the view model, and its observed results then update the tapped entry or start
 * the call. Favorite changes posted on RxBus also update matching entries.
 */
package com.bradevik.hotelectric.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradevik.hotelectric.MainActivity
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseFragment
import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.HanyupinyinUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.ui.activity.CardDetailActivity
import com.bradevik.hotelectric.ui.adapter.NameSearchListAdapter
import com.bradevik.hotelectric.ui.widget.MySuspensionDecoration
import com.bradevik.hotelectric.viewmodel.AddressViewModel

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_name.*

class NameFragment : BaseFragment() {
    private var disposable: Disposable? = null
    // Last list delivered by the view model. It is the same instance passed to initViews, so
    // isfavor changes made through it reach the list the adapter was built with.
    var mList :List<NameSearchListBean>? =null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_name, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only requests the list; the result arrives through the observer registered in
        // initViewModel.
        getData()
    }

    // Created lazily on first use, so initViewModel, getData and the click handlers all share this
    // one instance.
    private val mAddressViewModel: AddressViewModel by lazy {
        AddressViewModel()
    }

    private fun getData(){
        mAddressViewModel.getNameSearchList()
    }

    internal fun favorAdd(id: String){
        mAddressViewModel.favorAdd(id)
    }
    internal fun favorDel(id: String){
        mAddressViewModel.favorDel(id)
    }


    // Adapter position of the latest favorite toggle. The favor result observer applies its reply
    // to whatever index this holds when the reply arrives.
    internal var mPostion: Int = 0

    // Sets each entry's baseIndexTag from HanyupinyinUtil.getFirstLettersUp of its name. It then
    // connects the layout manager, adapter, suspension decoration, divider and index bar to this
    // same list.
    private fun initViews(list: ArrayList<NameSearchListBean>) {
        for (data in list) {
            data.baseIndexTag = HanyupinyinUtil.getFirstLettersUp(data.name)
        }
        val mManager = LinearLayoutManager(activity)
        recycler_view.layoutManager = mManager
        mNameListAdapter = NameSearchListAdapter(
                list,
                object : NameSearchListAdapter.OnClickListener {
                    override fun onClick(id: Int, position: Int) {
                        when (id) {
                            R.id.iv_detail -> {
                                val intent = Intent()
                                intent.setClass(activity, CardDetailActivity::class.java)
                                // Passes the entry's ids to the detail screen under the key "id".
                                intent.putExtra("id", list[position].ids)
                                startActivity(intent)
                            }
                            R.id.iv_collection -> {
                                // An isfavor of "0" means the entry is not a favorite, so it is
                                // added. Any other value leads to a removal.
                                if (list[position].isfavor=="0"){
                                    favorAdd(list[position].ids.toString())
                                }else{
                                    favorDel(list[position].ids.toString())
                                }
                                // Recorded after the request is sent, because the reply is matched
                                // to a row only through this position.
                                mPostion = position
                            }
                            R.id.ll_item -> {
                                // The call is logged through callAdd only after the user confirms
                                // in the dialog. The dialing itself happens later, when the view
                                // model's call source emits and its observer in initViewModel
                                // runs.
                                DialogUtil.showCall(
                                        activity as Context,
                                        list[position].mobile.toString(),
                                        object : DialogUtil.CallListener {
                                            override fun onCallListener(mobile: String) {
                                                mAddressViewModel.callAdd(
                                                        list[position].mobile.toString(),
                                                        "member",
                                                        list[position].ids.toString()
                                                )
                                            }
                                        }
                                )




                            }
                        }
                    }
                }
        )

        val mDecoration = MySuspensionDecoration(activity, list)
        mDecoration.setColorTitleFont(Color.parseColor("#000000"))
        recycler_view.addItemDecoration(mDecoration)
        recycler_view.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // The index bar shares mManager with the RecyclerView and shows the pressed letter in
        // hint_text.
        index_bar
                .setmPressedShowTextView(hint_text)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
        index_bar
                .setmSourceDatas(list)//设置数据
                .invalidate()
        recycler_view.adapter = mNameListAdapter
        // The decoration was built with the list and is given it again after the adapter is
        // attached.
        mDecoration.setmDatas(list)

       // Listens for favorite changes posted on RxBus as a list: element 0 "A" marks a favorite
       // added, any other value a removal, and element 1 is matched against each entry's ids.
       // Every matching entry in this list is updated, and the adapter is refreshed on each pass
       // of the loop. The subscription for an earlier list is disposed first.
       disposable?.dispose()
       disposable = RxBus.getInstants().toObservable(ArrayList::class.java).subscribe { list2 ->
            for (listbean in list){
               if (list2.get(0).equals("A")){ //收藏
                  if (listbean.ids!!.equals(list2.get(1))){
                      listbean.isfavor = "1"
                  }
               }else{                           //取消收藏
                   if (listbean.ids!!.equals(list2.get(1))){
                       listbean.isfavor = "0"
                   }

               }

                mNameListAdapter!!.notifyDataSetChanged()
            }
            Log.e("zzw","收到了="+list2.get(1))

        }

    }

    override fun initViewModel(): BaseViewModel? {
        mAddressViewModel.getMNameSearchListBean().observe(this, Observer<ArrayList<NameSearchListBean>>{ list ->
             mList = list
            // The list is also published on MainActivity so the activity can use the same list.
            MainActivity.mList = list
            initViews(list)
        })
        mAddressViewModel.getCallDataSource().observe(this, Observer<String>{
            // The call source emits the number to dial, which is passed to PhoneHelp.call.
            PhoneHelp.call(context as Context,it)
        })
        mAddressViewModel.getFavorDataSource().observe(this, Observer<String>{
            // A reply of "1" means the entry was added; any other reply is treated as a removal.
            // For example, if the reply is "1" and mPostion is 4, mList[4].isfavor becomes "1" and
            // row 4 is redrawn.
            if (it.equals("1")){
                Toast.makeText(activity,"收藏成功",Toast.LENGTH_SHORT).show()
                //UI收藏变化

                mList?.get(mPostion)?.isfavor = "1"

            }else{
                Toast.makeText(activity,"取消收藏",Toast.LENGTH_SHORT).show()
                //UI收藏变化

                mList?.get(mPostion)?.isfavor = "0"
            }
            mNameListAdapter?.notifyItemChanged(mPostion)

        })
        // Returned so BaseFragment holds the same view model that the observers were registered
        // on.
        return mAddressViewModel
    }

    private var mNameListAdapter: NameSearchListAdapter? = null


    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops RxBus events from changing the list after the fragment is destroyed.
        disposable?.dispose()
    }
}
