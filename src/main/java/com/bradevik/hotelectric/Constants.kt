/*
 * Holds an app-wide image address constant in a singleton object.
 */
package com.bradevik.hotelectric

/**
 * Description：常量类
 */
object Constants {
    val IMAGE_URL = ""
}
