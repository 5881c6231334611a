/*
 * Pairs a code with a mobile number; either may be null.
 */
package com.bradevik.hotelectric.common.bean

data class NoteBean(
    var code: String?,
    var mobile: String?
)
