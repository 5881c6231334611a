/*
 * Hosts four tab pages under a bottom tab bar and shows one at a time inside a shared container.
 * onCreate builds the tabs, subscribes to the RxBus string stream, shows the first page and asks
 * for the phone-call permission. Tab selection calls switchFragment, which hides every added page
 * and then shows or adds the chosen one in a single transaction. A "logout" event clears stored
 * preferences and open activities and then opens the login screen. The back key finishes only when
 * pressed twice within two seconds.
 */
package com.bradevik.hotelectric

import android.Manifest
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fondesa.kpermissions.extension.listeners
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.base.restored
import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.bean.TabEntity
import com.bradevik.hotelectric.common.utils.ActivityManagerUtils
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.LoginActivity
import com.bradevik.hotelectric.ui.fragment.AddressFragment
import com.bradevik.hotelectric.ui.fragment.CollectionFragment
import com.bradevik.hotelectric.ui.fragment.LatelyFragment
import com.bradevik.hotelectric.ui.fragment.MyFragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MainActivity : BaseActivity() {
    companion object{
        var mList:MutableList<NameSearchListBean>?=null
    }
    /**
     * Time of the last back press that showed the exit hint; the start value 0 makes the first
     * press always show the hint.
     */
    private var exitTime: Long = 0
    /**
     * Holds the RxBus subscription so it can be disposed on logout or when the activity is
     * destroyed.
     */
    private var disposable: Disposable? = null

    /**
     * Index order here must match both icon arrays and the positions 0 to 3 handled in
     * switchFragment.
     */
    private val mTitles = arrayOf("通讯录", "最近通话", "个人收藏", "我的")
    private val mTabList = ArrayList<CustomTabEntity>()
    // After a recreation the tabs the manager restored are taken up again instead of added twice.
    private val mAddressFragment by lazy { supportFragmentManager.restored<AddressFragment>() ?: AddressFragment() }
    private val mLatelyFragment by lazy { supportFragmentManager.restored<LatelyFragment>() ?: LatelyFragment() }
    private val mCollectionFragment by lazy { supportFragmentManager.restored<CollectionFragment>() ?: CollectionFragment() }
    private val mMyFragment by lazy { supportFragmentManager.restored<MyFragment>() ?: MyFragment() }
    private val mIconUnSelectIds =
        intArrayOf(R.mipmap.address_1, R.mipmap.lately_1, R.mipmap.collection_1, R.mipmap.my_1)
    private val mIconSelectIds =
        intArrayOf(R.mipmap.address_2, R.mipmap.lately_2, R.mipmap.collection_2, R.mipmap.my_2)

    override fun initViews() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTab()
        initView()
        switchFragment(0)
        val request = permissionsBuilder(Manifest.permission.CALL_PHONE).build()
        request.send()//申请权限
        request.listeners {
            onAccepted {//权限通过

            }
            onDenied {//权限拒绝

            }
            onPermanentlyDenied {//权限永久拒绝

            }
            onShouldShowRationale { _, _ ->

            }
        }
    }

    private fun initView() {
        // Only String events are received, and only the exact value "logout" acts; any other
        // string is ignored.
        disposable = RxBus.getInstants().toObservable(String::class.java).subscribe(Consumer {
            if (it == "logout") {
                // The subscription is disposed first so that no further events reach this activity
                // while it finishes.
                disposable?.dispose()
                SPUtil.clear()
                ActivityManagerUtils.clearActivityList()
                startActivity(LoginActivity::class.java)
                finish()
            }
        })
    }

    /**
     * Reads both icon arrays at each title index, so they need at least as many entries as
     * mTitles, or this throws an index error.
     */
    private fun initTab() {
        for (i in mTitles.indices) {
            mTabList.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }
        findViewById<CommonTabLayout>(R.id.common_tab).setTabData(mTabList)
        findViewById<CommonTabLayout>(R.id.common_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                switchFragment(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * For example, going from tab 0 to tab 2 the first time hides the address page and adds the
     * collection page; going back to 0 hides the collection page and shows the address page again.
     * A position outside 0 to 3 leaves every page hidden.
     */
    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (position) {
            0 -> {
                // Checking isAdded avoids adding the same fragment twice, which the fragment
                // manager rejects.
                if (mAddressFragment.isAdded) {
                    transaction.show(mAddressFragment)
                } else {
                    transaction.add(R.id.fl_content, mAddressFragment)
                }
            }
            1 -> {
                if (mLatelyFragment.isAdded) {
                    transaction.show(mLatelyFragment)
                } else {
                    transaction.add(R.id.fl_content, mLatelyFragment)
                }
            }

            2 -> {
                if (mCollectionFragment.isAdded) {
                    transaction.show(mCollectionFragment)
                } else {
                    transaction.add(R.id.fl_content, mCollectionFragment)
                }
            }

            3 -> {
                if (mMyFragment.isAdded) {
                    transaction.show(mMyFragment)
                } else {
                    transaction.add(R.id.fl_content, mMyFragment)
                }
            }
            else -> {

            }
        }
        // Allows the switch to commit even after the activity state was saved, though the change
        // may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Reading each lazy property creates that fragment object if needed, but only fragments
     * already added are hidden.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (mAddressFragment.isAdded) {
            transaction.hide(mAddressFragment)
        }
        if (mLatelyFragment.isAdded) {
            transaction.hide(mLatelyFragment)
        }
        if (mCollectionFragment.isAdded) {
            transaction.hide(mCollectionFragment)
        }
        if (mMyFragment.isAdded) {
            transaction.hide(mMyFragment)
        }
    }

    /**
     * For example, with exitTime 0 a press at 10000 ms shows the hint and stores 10000; a press at
     * 11500 ms is 1500 ms later and finishes; a press at 12500 ms instead is 2500 ms later and
     * shows the hint again. Returning true consumes the key so the default back handling never
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
