/*
 * Fetches security settings and only persists them. Unlike LoginViewModel.getSafeList, it exposes
 * no LiveData, so callers learn the result only by reading SPUtil afterwards.
 */
package com.bradevik.hotelectric.viewmodel

import com.bradevik.hotelectric.common.bean.SafeBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.SafeDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil

class SafeViewModel: BaseViewModel() {
    private val safeDataSource:SafeDataSource = SafeDataSource(this)

    fun getSafeList(){
        safeDataSource.getSafeList(object : RequestCallback<List<SafeBean>> {
            override fun onSuccess(data: List<SafeBean>) {
                // Entries with ids "1" and "3" set the "note" and "mark" values, and other ids are
                // ignored. A null istrue on a matching entry throws at the !!.
                data.forEach {
                    if (it.ids.equals("1"))
                        SPUtil.saveValue("note",it.istrue!!.toInt())
                    if (it.ids.equals("3"))
                        SPUtil.saveValue("mark",it.istrue!!.toInt())
                }
            }
        })
    }
}
