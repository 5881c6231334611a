/*
 * Gives holder classes an application Context that is read from App only on first use.
 */
package norrator.hello.weather.core.holder

import android.content.Context
import com.bradevik.hotelectric.base.App

internal class ContextHolder {

    companion object {

        val context: Context by lazy { App.context }

    }

}
