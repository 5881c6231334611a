/*
 * Holds one phone record; every field is nullable, so each must be checked before use.
 */
package com.bradevik.hotelectric.common.bean

data class TellPhoneBean(
        var addr: Any?,
        var createtime: String?,
        var deptids: String?,
        var ids: String?,
        var name: String?,
        var telephone: String?,
        var telephonesub: String?
)
