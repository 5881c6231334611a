package com.bradevik.hotelectric.common.http

import com.bradevik.hotelectric.common.http.model.BaseResponse
import com.bradevik.hotelectric.common.http.model.OptionT

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the requests of the data sources: on an I/O thread, unwrapped from BaseResponse, delivered
 * on the main thread through BaseSubscriber.
 */
open class BaseRemoteDataSource(private val baseViewModelEvent: IBaseViewModelEvent) {

    companion object {
        /**
         * System property that, when set, replaces the host every data source names.
         */
        const val API_HOST_PROPERTY = "hotelectric.api.host"
    }

    protected fun <T> getService(clz: Class<T>, host: String): T {
        return RetrofitManagement.instance.getService(clz, System.getProperty(API_HOST_PROPERTY, host))
    }

    /**
     * Shows the loading dialog until the request ends.
     */
    protected fun <T : Any> execute(observable: Observable<BaseResponse<T>>, callback: RequestCallback<T>) {
        baseViewModelEvent.showLoading()
        subscribe(observable, callback) { baseViewModelEvent.dismissLoading() }
    }

    protected fun <T : Any> executeQuietly(observable: Observable<BaseResponse<T>>, callback: RequestCallback<T>) {
        subscribe(observable, callback) {}
    }

    private fun <T : Any> subscribe(
        observable: Observable<BaseResponse<T>>,
        callback: RequestCallback<T>,
        onEnd: () -> Unit
    ) {
        observable.subscribeOn(Schedulers.io())
            .map {
                if (it.code != HttpConfig.CODE_SUCCESS) throw ServerResultException(it.message ?: "", it.code)
                OptionT(it.data!!)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(onEnd)
            .subscribe(BaseSubscriber(callback))
    }
}
