package com.bradevik.hotelectric.common.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app-wide event bus: every event posted goes to the subscribers of its type.
 */
class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    companion object {
        private val instance by lazy { RxBus() }

        fun getInstants(): RxBus = instance
    }

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
