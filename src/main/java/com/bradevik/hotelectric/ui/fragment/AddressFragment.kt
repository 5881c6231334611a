/*
 * Hosts two child lists under a two-tab header, plus a search entry. Once the activity is created,
 * initView sets the tab titles, wires tab selection to switchFragment and opens the first tab.
 * switchFragment runs one child transaction that hides every child already added, then shows or
 * adds the chosen one in the fl_change container. The search text opens SearchActivity.
 */
package com.bradevik.hotelectric.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.listener.OnTabSelectListener
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseFragment
import com.bradevik.hotelectric.base.restored
import com.bradevik.hotelectric.ui.activity.SearchActivity
import kotlinx.android.synthetic.main.fragmet_address.*

class AddressFragment : BaseFragment() {

    // Tab titles in tab order; in switchFragment, index 0 maps to the name child and index 1 to
    // the section child.
    private val mTitles = arrayOf("按姓名查看", "按部门查看")

    private val fragmentList = arrayListOf<BaseFragment>(
        NameFragment(),
        SectionFragment()
    )

    // Each child is created once and then only shown or hidden, so a child keeps its view and
    // state across tab switches. After a recreation the children this fragment's own manager
    // restored are taken up again.
    private val mNameFragment: NameFragment by lazy { childFragmentManager.restored<NameFragment>() ?: NameFragment() }
    private val mSectionFragment: SectionFragment by lazy { childFragmentManager.restored<SectionFragment>() ?: SectionFragment() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragmet_address, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView because the synthetic view lookups need the
        // inflated view to exist.
        initView()
    }

    private fun initView() {
        tab_layout.setTabData(mTitles)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                switchFragment(position)
            }

            override fun onTabReselect(position: Int) {

            }

        })
        // Opens the name tab at start so the container shows a list on first display.
        switchFragment(0)
        tv_search.setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            startActivity(intent)
        }
    }

    // A position other than 0 or 1 leaves both children hidden, since the hide step still runs.
    private fun switchFragment(position: Int) {

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        hideFragments(transaction)
        when (position) {
            0 -> {
                if (mNameFragment.isAdded) {
                    transaction.show(mNameFragment)
                } else {
                    transaction.add(R.id.fl_change, mNameFragment)
                }
            }
            1 -> {
                if (mSectionFragment.isAdded) {
                    transaction.show(mSectionFragment)
                } else {
                    transaction.add(R.id.fl_change, mSectionFragment)
                }
            }
        }
        // Commits even if the state was already saved, so a switch made then does not throw but
        // may not survive a recreation.
        transaction.commitAllowingStateLoss()

    }

    // Only children already added are hidden; a child not yet added is added later by
    // switchFragment when its tab is chosen.
    private fun hideFragments(transaction: FragmentTransaction) {
        if (mNameFragment.isAdded) {
            transaction.hide(mNameFragment)
        }
        if (mSectionFragment.isAdded) {
            transaction.hide(mSectionFragment)
        }
    }

}
