/*
 * Shim over kpermissions 3.3.0 (served), which has no listeners DSL: written from this app's
 * calls, it hands the DSL's callbacks on to PermissionRequest.addListener.
 */
package com.fondesa.kpermissions.extension

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.isGranted
import com.fondesa.kpermissions.isPermanentlyDenied
import com.fondesa.kpermissions.request.PermissionRequest
import com.fondesa.kpermissions.shouldShowRationale

class PermissionListeners {
    internal var accepted: (List<String>) -> Unit = {}
    internal var denied: (List<String>) -> Unit = {}
    internal var permanentlyDenied: (List<String>) -> Unit = {}
    internal var shouldShowRationale: (List<String>, PermissionRequest) -> Unit = { _, _ -> }

    fun onAccepted(callback: (List<String>) -> Unit) {
        accepted = callback
    }

    fun onDenied(callback: (List<String>) -> Unit) {
        denied = callback
    }

    fun onPermanentlyDenied(callback: (List<String>) -> Unit) {
        permanentlyDenied = callback
    }

    fun onShouldShowRationale(callback: (List<String>, PermissionRequest) -> Unit) {
        shouldShowRationale = callback
    }
}

/**
 * Calls onAccepted when every permission is granted; else onPermanentlyDenied, onShouldShowRationale
 * or onDenied with the permissions in that state, in that order of precedence.
 */
fun PermissionRequest.listeners(block: PermissionListeners.() -> Unit) {
    val listeners = PermissionListeners().apply(block)
    addListener(object : PermissionRequest.Listener {
        override fun onPermissionsResult(result: List<PermissionStatus>) {
            val permanently = result.filter { it.isPermanentlyDenied() }.map { it.permission }
            val rationale = result.filter { it.shouldShowRationale() }.map { it.permission }
            when {
                result.allGranted() -> listeners.accepted(result.map { it.permission })
                permanently.isNotEmpty() -> listeners.permanentlyDenied(permanently)
                rationale.isNotEmpty() -> listeners.shouldShowRationale(rationale, this@listeners)
                else -> listeners.denied(result.filter { !it.isGranted() }.map { it.permission })
            }
        }
    })
}
