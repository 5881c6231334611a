package com.bradevik.hotelectric.common.bean

/**
 * Every field is a nullable String defaulting to null, so any may be absent and Kotlin also
 * generates a no-argument constructor. It is not a data class, so instances compare by reference.
 */
class TemplateListBean(

    var address: String? = null,  //地址
    var avatar: String? = null,  //头像
    var createtime: String? = null,  //创建时间
    var deptids: String? = null,  // 部门id
    var deptname: String? = null,   //部门名称
    var name: String? = null,    //用户姓名
    var email: String? = null,    // 邮箱
    var favorids: String? = null,    // 常用联系人id
    var calltime: String? = null,   //呼叫时间
    var favortime: String? = null,   //收藏时间
    var flag: String? = null,    //标识
    var ids: String? = null,    //用户id
    var levelids: String? = null,    //职级id
    var levelname: String? = null,   //职级
    var levelnum: String? = null,    //职级编号
    var mobile: String? = null,    // 电话号码
    var sex: String? = null,    // 性别
    var shortnum: String? = null,    //短号
    var telephone: String? = null,    //电话
    var station: String? = null,
    var telephonesub: String? = null, // 分机号

    var token: String? = null, //Token
    var isfavor: String? = null,

    var calledids: String? = null,
    var calledmobile: String? = null,
    var calltype: String? = null
)
