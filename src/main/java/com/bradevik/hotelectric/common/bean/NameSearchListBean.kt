/*
 * Holds one contact record from a name search, with every field an optional string. It extends
 * BaseIndexPinyinBean so the index bar library can sort and group it, and Serializable so it can
 * be passed whole.
 */
package com.bradevik.hotelectric.common.bean

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean
import java.io.Serializable

data class NameSearchListBean(
    var address: String? = null,
    var avatar: String? = null,
    var calltime: String? = null,
    var createtime: String? = null,
    var deptids: String? = null,
    var deptname: String? = null,
    var email: String? = null,
    var flag: String? = null,
    var ids: String? = null,
    var isfavor: String? = null,
    var levelids: String? = null,
    var levelname: String? = null,
    var levelnum: String? = null,
    var mobile: String? = null,
    var name: String? = null,
    var password: String? = null,
    var sex: String? = null,
    var shortnum: String? = null,
    var station: String? = null,
    var telephone: String? = null,
    var telephonesub: String? = null,
    var token: String? = null
) : BaseIndexPinyinBean(), Serializable {
    /**
     * Returns the inherited baseIndexTag, not a field of this record such as name.
     */
    override fun getTarget(): String {
        return baseIndexTag
    }
}
