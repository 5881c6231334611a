/*
 * Bridges an RxJava stream of OptionT values to a RequestCallback, and each onNext hands t.value
 * to onSuccess. Errors take one of two routes. Callbacks that also implement
 * RequestMultiplyCallback receive a BaseException and handle it themselves. Plain callbacks never
 * hear of the error; the user sees a toast chosen from the message instead.
 */
package com.bradevik.hotelectric.common.http

import com.bradevik.hotelectric.common.http.model.OptionT
import com.bradevik.hotelectric.common.utils.RxBus

import io.reactivex.observers.DisposableObserver

import java.net.ConnectException
import java.net.UnknownHostException

import norrator.hello.weather.core.holder.ToastHolder

class BaseSubscriber<T : Any>(private val requestCallback: RequestCallback<T>) :
    DisposableObserver<OptionT<T>>() {

    override fun onNext(t: OptionT<T>) {
        requestCallback.onSuccess(t.value)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Falls back to "unknown error" when the throwable carries no message.
        val msg = e.message ?: "未知错误"
        if (requestCallback is RequestMultiplyCallback) {
            if (e is BaseException) {
                requestCallback.onFail(e)
            } else {
                // Any other throwable is wrapped in ServerResultException, which onFail's
                // signature makes a BaseException, so the callback always gets a code.
                requestCallback.onFail(ServerResultException(msg))
            }
        } else {
            // Exact matches are checked before substring matches. For example, "member is null"
            // shows "phone number does not exist", while any message containing "JINAN_TOKEN is
            // invalid" first posts "logout" on RxBus and then shows the other-device toast.
            if (msg == "password is invalid") {
                ToastHolder.showToast(msg = "用户名或者密码错误")
            } else if (msg == "member is null") {
                ToastHolder.showToast(msg = "手机号不存在")
            } else if (msg == "member inactivated") {
                ToastHolder.showToast(msg = "账户未激活，请联系管理员")
            } else if (msg.contains("JINAN_TOKEN is invalid")) {
                RxBus.getInstants().post("logout")
                ToastHolder.showToast(msg = "账号在其他终端上登录")
            } else if (msg.contains("no such member")) {
                ToastHolder.showToast(msg = "系统内不存在该手机号")
            } else {
                // Connection failures and unresolvable hosts get the "network not connected"
                // toast; anything else shows the raw message.
                if (e is ConnectException || e is UnknownHostException) {
                    ToastHolder.showToast(msg = "网络没有连接，请查看网络")
                } else {
                    ToastHolder.showToast(msg = msg)
                }

            }
        }
    }

    /**
     * Completion needs no action, because results arrive only through onNext and onError.
     */
    override fun onComplete() {
    }

}
