/*
 * Holds the details of one card as a tree of mutable data classes: a member, the member's level
 * and department, a favourite marker and a parent department name. Every property is nullable and
 * has a default, so any part may be absent, and no method here checks or links the parts.
 */
package com.bradevik.hotelectric.common.bean

/**
 * Because every constructor parameter has a default, Kotlin on the JVM also generates a
 * no-argument constructor, and equals, hashCode and copy compare or copy all five properties.
 */
data class CardDetailBean(
        var memberLevel: MemberLevel? = null,
        var memberDept: MemberDept? = null,
        var member: Member? = null,
        var isFavor: String? = null,
        var parentDeptName: String? = null
) {

    /**
     * Unlike the other fields, num starts at 0 rather than null, although it can still be set to
     * null.
     */
    data class MemberLevel(
            var ids: String? = null,
            var name: String? = null,
            var num: Int? = 0,
            var remark: String? = null
    )

    /**
     * Every field here is kept as text, including isparent, orderids and version, and nothing in
     * this class parses or checks them.
     */
    data class MemberDept(
            var alias: String? = null,
            var allchildnodeids: String? = null,
            var departmentlevel: String? = null,
            var depttype: String? = null,
            var description: String? = null,
            var ids: String? = null,
            var images: String? = null,
            var isparent: String? = null,
            var names: String? = null,
            var orderids: String? = null,
            var parentdepartmentids: String? = null,
            var url: String? = null,
            var version: String? = null
    )

    /**
     * All member fields are plain strings, including sex, createtime and flag, so any conversion
     * or validation must happen where they are read.
     */
    data class Member(
            var name: String? = null,
            var address: String? = null,
            var avatar: String? = null,
            var createtime: String? = null,
            var deptids: String? = null,
            var email: String? = null,
            var ids: String? = null,
            var levelids: String? = null,
            var mobile: String? = null,
            var password: String? = null,
            var sex: String? = null,
            var shortnum: String? = null,
            var station: String? = null,
            var telephone: String? = null,
            var telephonesub: String? = null,
            var flag: String? = null,
            var token: String? = null
    )
}
