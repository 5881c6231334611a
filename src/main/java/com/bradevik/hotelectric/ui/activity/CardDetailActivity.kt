/*
 * Shows one member's card, fetched by the "id" extra, and wires message, call and favorite
 * actions. initViews requests the detail, and initViewModel registers three observers: the detail,
 * the favorite result and the call data. When the detail arrives, its observer fills the views and
 * stores the member ids in the shared ids field. The call logging and favorite handlers read that
 * field later. A favorite change sets a result code, posts a two-item list on RxBus and closes the
 * screen, while emitted call data is passed to PhoneHelp.call.
 */
package com.bradevik.hotelectric.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bradevik.hotelectric.Constants
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.glide.GlideUtils
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.viewmodel.CardDetailViewModel
import com.bradevik.hotelectric.viewmodel.TelephoneViewModel
import java.util.ArrayList

/**
 * 名片详情
 */
class CardDetailActivity : BaseActivity() {
    /**
     * Filled from the loaded detail's member ids, so it stays null until the first detail update.
     */
    var ids: String? = null
    private val mCardDetailViewModel: CardDetailViewModel by lazy { CardDetailViewModel() }
    private val mTelephoneViewModel: TelephoneViewModel by lazy { TelephoneViewModel() }
    /**
     * Holds the "isFrom" extra, 0 when the extra is absent.
     */
    private var isFrom: Int? = 0

    override fun getLayoutId(): Int = R.layout.activity_card

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // The result comes back through getMCardDetailBean, which is observed in initViewModel, so
        // initViewModel's observer must be registered for the views to be filled.
        mCardDetailViewModel.getCardDetail(intent.getStringExtra("id"))
        isFrom = intent.getIntExtra("isFrom", 0)
    }

    internal fun favorAdd(id: String) {
        mTelephoneViewModel.favorAdd(id)
    }


    internal fun favorDel(id: String) {
        mTelephoneViewModel.favorDel(id)
    }

    override fun initViewModel(): BaseViewModel? {
        //数据监听
        mCardDetailViewModel.getMCardDetailBean().observe(this, Observer {

            findViewById<TextView>(R.id.tv_title).text = it.member?.name
            findViewById<TextView>(R.id.tv_card_name).text = it.member?.name

            //头像

            val place = if (it.member?.sex == "1") {
                R.mipmap.ic_man
            } else if (it.member?.sex == "0") {
                R.mipmap.ic_woman
            } else {
                R.mipmap.ic_man
            }

            // The placeholder follows sex: "0" gives the woman icon, while "1" or any other value,
            // null included, gives the man icon.
            GlideUtils.loadCircleImage(
                Constants.IMAGE_URL + it.member?.avatar,
                findViewById(R.id.iv_head),
                place
            )
            // Each optional row is only made visible when its value is non-empty. It is never
            // hidden here, so a row keeps its layout visibility when the value is missing.
            if (!it.member?.mobile.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_phone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_phone).text = it.member?.mobile
            }

            if (!TextUtils.isEmpty(it.parentDeptName)) {

                findViewById<TextView>(R.id.tv_org).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_org).text = it.parentDeptName
            }


            if (!TextUtils.isEmpty(it.member?.station)) {

                findViewById<TextView>(R.id.tv_duty).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_duty).text = it.member?.station
            }

            if (!TextUtils.isEmpty(it.member?.telephone)) {
                findViewById<TextView>(R.id.tv_telphone).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_telphone).text = it.member?.telephone
            }

            if (!TextUtils.isEmpty(it.memberDept?.names)) {
                findViewById<TextView>(R.id.tv_section).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_section).text = it.memberDept?.names
            }

            if (!TextUtils.isEmpty(it.member?.shortnum)) {
                findViewById<TextView>(R.id.tv_tel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tel).text = it.member?.shortnum
            }

            // These values are copied into locals so the click listeners below use the values from
            // this update; ids also goes to the field that the favorite observer reads.
            val msgNum = it.member?.mobile
            val telephone = it.member?.telephone
            val isFavor = it.isFavor
            ids = it.member?.ids

            findViewById<TextView>(R.id.tv_msg).setOnClickListener {
                DialogUtil.showMsg(this, msgNum.toString())
            }

            // With an empty or null mobile, only a toast is shown. Otherwise DialogUtil.showCall
            // asks first, and on confirmation callAdd gets the number, the type "member" and ids.
            // Dialing happens in the getCallDataSource observer below.
            findViewById<TextView>(R.id.tv_call).setOnClickListener {
                if (msgNum.isNullOrEmpty()) {
                    Toast.makeText(this, "没有电话号码", Toast.LENGTH_SHORT).show()
                } else {
                    DialogUtil.showCall(
                        this,
                        msgNum,
                        object : DialogUtil.CallListener {
                            override fun onCallListener(mobile: String) {
                                mCardDetailViewModel.callAdd(
                                    msgNum,
                                    "member",
                                    ids.toString()
                                )
                            }
                        })
                }
            }

            // This follows the same flow as the mobile button, but uses the landline telephone
            // value.
            findViewById<TextView>(R.id.tv_ip).setOnClickListener {
                if (telephone.isNullOrEmpty()) {
                    Toast.makeText(this, "没有电话号码", Toast.LENGTH_SHORT).show()
                } else {
                    DialogUtil.showCall(
                        this,
                        telephone,
                        object : DialogUtil.CallListener {
                            override fun onCallListener(mobile: String) {
                                mCardDetailViewModel.callAdd(
                                    telephone,
                                    "member",
                                    ids.toString()
                                )
                            }
                        })
                }
            }

            // An isFavor of "1" means the member is already a favorite, so the label offers
            // removal and a click calls favorDel. Any other value, null included, offers adding.
            if (isFavor == "1") {
                findViewById<TextView>(R.id.tv_is_collection).text = "从个人收藏中移除"
            } else {
                findViewById<TextView>(R.id.tv_is_collection).text = "添加到个人收藏"
            }

            // If the detail has no ids, the click does nothing.
            findViewById<TextView>(R.id.tv_is_collection).setOnClickListener {
                if (isFavor == "1") {
                    ids?.let { it1 -> favorDel(it1) }
                } else {
                    ids?.let { it1 -> favorAdd(it1) }
                }
            }
        })

        // For example, a result of "1" sets result code 35 and posts ["A", ids]. Any other value
        // sets 53 and posts ["D", ids]. Either way the activity then finishes.
        mTelephoneViewModel.favorDataSource.observe(this, Observer {
            var p = ArrayList<String>()
            if (it == "1") {
                setResult(35)
                p.add("A")
                p.add(ids.toString())
                RxBus.getInstants().post(p)
            } else {
                setResult(53)
                p.add("D")
                p.add(ids.toString())
                RxBus.getInstants().post(p)
            }
            finish()
        })

        // Each emitted value is handed straight to PhoneHelp.call.
        mCardDetailViewModel.getCallDataSource().observe(this, Observer {
            PhoneHelp.call(this, it)
        })
        // Returning the detail view model hands it to BaseActivity.
        return mCardDetailViewModel
    }
}
