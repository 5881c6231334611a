package com.bradevik.hotelectric.common.bean

/**
 * 科室列表数据
 */
data class SectionBean(
    var alias: String?,
    var allchildnodeids: Any?,
    var departmentlevel: Int?,
    var depttype: Any?,
    var description: String?,
    var ids: String?,
    var images: String?,
    var isparent: Any?,
    var names: String?,
    var orderids: Int?,
    var parentdepartmentids: String?,
    var principaluserids: Any?,
    var telephone: String?,
    var telephonesub: Any?,
    var url: Any?,
    var version: Int?,
    var deptPhoneList: MutableList<TellPhoneBean>
)
