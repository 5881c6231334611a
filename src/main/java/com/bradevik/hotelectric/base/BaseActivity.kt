/*
 * Abstract activity that subclasses build on. onCreate wires view-model events, registers the
 * activity in a shared list, inflates getLayoutId and only then calls initViews, so views exist
 * before subclass setup. It serves as the IIBaseViewModelEventObserver by returning itself as
 * context and lifecycle owner and by driving one reusable progress dialog. Most other observer
 * methods just forward to the interface defaults. onDestroy undoes the registration and closes the
 * dialog.
 */
package com.bradevik.hotelectric.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.bradevik.hotelectric.common.http.IIBaseViewModelEventObserver
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.common.utils.WaterMarkUtil

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity(), IIBaseViewModelEventObserver{

    abstract fun getLayoutId(): Int
    abstract fun initViews()

    /**
     * Created on the first showLoading and reused after that; stays null if loading is never
     * shown.
     */
    private var loadDialog: ProgressDialog? = null

    companion object {
        /**
         * Shared by all instances: each activity is added in onCreate and removed in onDestroy.
         */
        val mActivitiesList = ArrayList<Activity>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViewModelEvent()
        mActivitiesList.add(this)
        setContentView(getLayoutId())
        initViews()

        // Shown only if the subclass allows it, stored mark is 1 and level is below 10; level 9
        // shows it, level 10 does not.
        if (showMark() && SPUtil.getInt("mark")==1&&SPUtil.getInt("level")<10){
            WaterMarkUtil.showWatermarkView(this)
        }

    }

    override fun getLContext(): Context {
        return this
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun showLoading(msg: String) {
        if (loadDialog == null){
            loadDialog = ProgressDialog(getLContext())
            loadDialog?.setCancelable(false)
            loadDialog?.setCanceledOnTouchOutside(false)
        }
        loadDialog?.setMessage(msg)
        // The message is updated even while visible, and show is skipped if already showing.
        if (loadDialog?.isShowing == false ){
            loadDialog?.show()
        }
    }

    override fun dismissLoading() {
        if (loadDialog?.isShowing == true){
            loadDialog?.dismiss()
        }
    }

    override fun finishView() {
        finish()
    }

    override fun pop() {
    }

    override fun initViewModel(): BaseViewModel? {
        return super.initViewModel()
    }

    fun <T : BaseViewModel> getViewModel(clazz : Class<T>) : T{
        return ViewModelProviders.of(this).get(clazz)
    }

    override fun initViewModelList(): MutableList<BaseViewModel>? {
        return super.initViewModelList()
    }

    override fun initViewModelEvent() {
        super.initViewModelEvent()
    }

    override fun observeEvent(viewModelList: MutableList<BaseViewModel>) {
        super.observeEvent(viewModelList)
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun showToast(msg: String) {
        super.showToast(msg)
    }

    override fun <T : Any?> startActivity(clazz: Class<T>) {
        super<IIBaseViewModelEventObserver>.startActivity(clazz)
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivitiesList.remove(this)
        dismissLoading()
    }

    open fun showMark():Boolean{
        return true
    }
}
