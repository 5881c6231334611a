/*
 * Declares a data source with no requests of its own; it only passes the view-model event on to
 * BaseRemoteDataSource.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent

class MapDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent)
