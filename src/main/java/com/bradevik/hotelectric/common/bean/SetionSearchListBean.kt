/*
 * Models a tree of named contact entries: the root holds a level number and a ChildrenBean list,
 * and each child nests its own list the same way.
 */
package com.bradevik.hotelectric.common.bean

import java.io.Serializable

data class SetionSearchListBean(
        var levelNum: Int,
        var children: List<ChildrenBean>,
        var name: String,
        var isFavor: String,
        var sex: String,
        var avatar: String,
        var mobile: String,
        var telephone: String? = null,
        var type: String) : Serializable {

    /**
     * Adds ids to the root's fields; telephone alone may be null.
     */
    data class ChildrenBean(
            var levelNum: Int,
            var children: List<ChildrenBean>,
            var name: String,
            var ids: String,
            var telephone: String? = null,
            var isFavor: String,
            var mobile: String,
            var sex: String,
            var avatar: String,
            var type: String) : Serializable
}
