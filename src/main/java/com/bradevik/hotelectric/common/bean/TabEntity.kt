/*
 * Adapts a title and two icon values to the tab layout's CustomTabEntity, which reads them through
 * the three getters.
 */
package com.bradevik.hotelectric.common.bean

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(var title: String, private val selectedIcon: Int, private val unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }
}
