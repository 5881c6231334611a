/*
 * Shows the user's profile from values stored in SPUtil (avatar and name), and opens the card,
 * settings and privacy screens from three rows. After setup it subscribes to String events on
 * RxBus to reload the avatar. It drops that subscription in onDestroy.
 */
package com.bradevik.hotelectric.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseFragment
import com.bradevik.hotelectric.common.glide.GlideUtils
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.MyDetailActivity
import com.bradevik.hotelectric.ui.activity.PrivacyActivity
import com.bradevik.hotelectric.ui.activity.SetActivity

import io.reactivex.disposables.Disposable

class MyFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.framgent_my, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        // Reload the avatar when a new image URL is posted
        disposable = RxBus.getInstants().toObservable(String::class.java).subscribe {
            // Only strings that contain "http" are treated as avatar URLs. Other strings on the
            // bus are ignored.
            if (it.contains("http")) {
                // A stored sex of "1" picks the man icon as the fallback image. Any other stored
                // value, including none, picks the woman icon.
                val errorRes = if (SPUtil.getString("sex") == "1") {
                    R.mipmap.ic_man
                } else {
                    R.mipmap.ic_woman
                }
                GlideUtils.loadCircleImage(it, requireView().findViewById<ImageView>(R.id.iv_head), errorRes)
            }
        }
    }

    private fun initViews() {
        val errorRes = if (SPUtil.getString("sex") == "1") {
            R.mipmap.ic_man
        } else {
            R.mipmap.ic_woman
        }
        // The first avatar comes from the stored "avatar" value and uses the same fallback rule as
        // the RxBus handler.
        GlideUtils.loadCircleImage(SPUtil.getString("avatar"), requireView().findViewById<ImageView>(R.id.iv_head), errorRes)
        requireView().findViewById<TextView>(R.id.tv_name).text = SPUtil.getString("name")
        requireView().findViewById<LinearLayout>(R.id.ll_card).setOnClickListener {
            startActivity(MyDetailActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_set).setOnClickListener {
            startActivity(SetActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener {
            startActivity(PrivacyActivity::class.java)
        }
    }
    /**
     * Holds the avatar subscription from onActivityCreated until onDestroy disposes it, so the
     * fragment stops receiving events once it is destroyed.
     */
    private var disposable: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()

    }
}
