/*
 * Shows a short toast, falling back to ContextHolder's shared context when no Context is passed.
 */
package norrator.hello.weather.core.holder

import android.content.Context
import android.widget.Toast

internal class ToastHolder {

    companion object {

        fun showToast(context: Context = ContextHolder.context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }

    }

}
