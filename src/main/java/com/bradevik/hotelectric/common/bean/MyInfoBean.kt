/*
 * Data class holding a user's profile as nullable strings, each defaulting to null, so an instance
 * can be created empty and filled field by field.
 */
package com.bradevik.hotelectric.common.bean

data class MyInfoBean(
    var address: String? = null,
    var avatar: String? = null,
    var createtime: String? = null,
    var email: String? = null,
    var flag: String? = null,
    var ids: String? = null,
    var name: String? = null,
    var password: String? = null,
    var sex: String? = null,
    var shortnum: String? = null,
    var telephone: String? = null,
    var telephonesub: String? = null,
    var token: String? = null,
    var mobile:String? = null,
    var levelids:String? = null
)
