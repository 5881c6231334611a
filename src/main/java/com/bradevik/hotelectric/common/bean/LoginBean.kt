/*
 * Holds the result of a successful login as mutable data: the member, their department and their
 * level, plus a token, each nested inside LoginBean. Every parameter has a default, so Kotlin also
 * generates a no-argument constructor, and a partly filled result can still be built.
 */
package com.bradevik.hotelectric.common.bean

data class LoginBean(
    // 登陆成功返回的成员职务信息
    var memberLevel: MemberLevel? = null,

    // 登陆成功返回的部门信息
    var memberDept: MemberDept? = null,
    // 登陆成功返回的成员信息
    var member: Member? = null,

    var token: String? = null
) {


    /**
     * num is the only field in these types whose default is 0 rather than null, though it can
     * still be set to null.
     */
    data class MemberLevel(
        var ids: String? = null,
        var name: String? = null,
        var num: Int? = 0,
        var remark: String? = null
    )

    /**
     * Every field is a nullable String, so callers must null-check and convert values themselves.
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
     * Member carries its own token besides the outer LoginBean token, and nothing here keeps the
     * two equal.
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
        var token: String? = null
    )
}
