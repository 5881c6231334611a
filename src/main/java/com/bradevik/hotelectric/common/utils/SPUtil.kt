/*
 * Stores and reads typed values in one private SharedPreferences file, which is opened on first
 * use. Each typed getter goes through getValue, which picks the matching platform getter from the
 * runtime type of the default and casts the result back. saveValue picks the putter from the
 * value's type in the same way, and every write is applied asynchronously.
 */
package com.bradevik.hotelectric.common.utils

import android.content.Context
import android.content.SharedPreferences

import com.bradevik.hotelectric.base.App

object SPUtil {
    /**
     * SharedPreferences文件名
     */
    private var name: String = "APP_Config"

    /**
     * lazy means App.context is read only on the first access, not when SPUtil loads.
     */
    private val prefs: SharedPreferences by lazy {
        App.context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getString(key: String, default:String=""):String{
        return getValue(key, default) as String
    }

    fun getInt(key: String, default:Int=0):Int{
        return getValue(key, default) as Int
    }

    fun getLong(key: String, default:Long=0):Long{
        return getValue(key, default) as Long
    }

    fun getBoolean(key: String, default:Boolean=false):Boolean{
        return getValue(key, default) as Boolean
    }

    fun getFloat(key: String, default:Float=0F):Float{
        return getValue(key, default) as Float
    }


    /**
     * 读取SharedPreferences,根据key 和type类型返回 默认值
     * @param key SP 中读取的名字
     * @param default 当value 为空的时候 返回一个默认值
     * @return  value
     */
    fun getValue(key: String, default:Any): Any {
        return prefs.run {
            // The default's type chooses the read. For example, getString("token") passes "" and
            // so reads a String. A key stored with a different type makes the platform getter
            // throw ClassCastException.
            when (default) {
                is Int -> getInt(key, default)
                is String -> getString(key, default)
                is Long -> getLong(key, default)
                is Float -> getFloat(key, default)
                is Boolean -> getBoolean(key, default)
                else -> throw IllegalArgumentException("SharedPreferences 类型错误")
            }
        }
    }

    /**
     * 保存SP
     * <p>当前存储的类型有 Int String Boolean Float Long</p>
     * @param key SP 中读取的名字
     * @param value 需要保存的值
     */
    fun saveValue(key: String, value: Any) {
        prefs.edit().run {
            // A type outside these five throws before apply runs, so nothing is written. For
            // example, a Double value throws.
            when (value) {
                is Int -> putInt(key, value)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalArgumentException("SharedPreferences 类型错误")
            }.apply()
        }
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
