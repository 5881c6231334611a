/*
 * Nullable record of ids, name, remark and a string-typed istrue flag.
 */
package com.bradevik.hotelectric.common.bean

data class SafeBean(
    var ids: String?,
    var istrue: String?,
    var name: String?,
    var remark: String?
)
