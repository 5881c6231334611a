package com.bradevik.hotelectric

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.server.ApiServer
import com.bradevik.hotelectric.ui.activity.LoginActivity
import com.bradevik.hotelectric.ui.adapter.ShadowAdapter
import com.bradevik.hotelectric.ui.fragment.NameFragment

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs each test against a fresh API server stand-in, with no stored login, and starts screens the
 * way Android does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {
    lateinit var server: ApiServer
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        server = ApiServer.start()
        System.setProperty(BaseRemoteDataSource.API_HOST_PROPERTY, server.url())
        SPUtil.clear()
    }

    @After
    fun stopAll() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until the condition holds, while requests go to the server. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("condition not reached in 10 s")
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** Opens the screen of a member's or a department's ids, once it shows what the server sent. */
    fun <T : Activity> open(type: Class<T>, ids: String, shownIn: Int): T {
        val screen = launch(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", ids))
        waitUntil { screen.findViewById<TextView>(shownIn).text.isNotEmpty() }
        return screen
    }

    /** Leaves the screen and comes back to it, as after a screen it opened closes. */
    fun Activity.comeBack() {
        controllers.single { it.get() === this }.pause().stop().restart().start().resume()
        idle()
    }

    /** Builds the screen anew from its saved state, as after the device turns. */
    fun <T : Activity> T.recreated(): T {
        val controller = controllers.single { it.get() === this }
        controller.recreate()
        idle()
        @Suppress("UNCHECKED_CAST")
        return controller.get() as T
    }

    /** Waits until no loading dialog shows: the requests made so far are answered and handled. */
    fun answered() = waitUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }

    /** The intent of the last screen the app asked to start, or null. */
    fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the screen of that type that the app asked to start last. */
    fun <T : Activity> follow(type: Class<T>): T {
        while (true) {
            val intent = started() ?: throw AssertionError("${type.simpleName} was not started")
            if (intent.component?.className == type.name) return launch(type, intent)
        }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The one fragment of that type, a tab or a tab's child. */
    fun <T : Fragment> FragmentActivity.fragment(type: Class<T>): T =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance(type).single()

    /** The address book's name list, once it shows every member of the stand-in's directory. */
    fun MainActivity.loadedNames(): NameFragment {
        val names = fragment(NameFragment::class.java)
        waitUntil { names.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 11 }
        return names
    }

    /** Lays the list out again now, as the next frame would. */
    fun RecyclerView.relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    /** The row at position, scrolled into view. */
    fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        relayout()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun View.click(id: Int) = findViewById<View>(id).performClick()

    /** Confirms the dialog on screen, as a tap on its positive button. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Whether the watermark lies over the screen's content. */
    fun Activity.watermarked() = findViewById<ViewGroup>(android.R.id.content).let { content ->
        (0 until content.childCount).any { (content.getChildAt(it) as? RecyclerView)?.adapter is ShadowAdapter }
    }

    /** Waits until the app asked to start the action on that data: a call, say. */
    fun assertStarted(action: String, data: String) {
        waitUntil { started()?.let { it.action == action && it.data.toString() == data } ?: false }
    }

    /** Whether the app asked to start a call that the test has not taken yet. */
    fun callPending() = generateSequence { started() }.any { it.action == Intent.ACTION_CALL }

    /** Fills in the login screen and taps login; returns the toast shown by then. */
    fun LoginActivity.submit(phone: String, password: String, consent: Boolean = true): String? {
        type(R.id.et_phone, phone)
        type(R.id.et_pwd, password)
        if (findViewById<CheckBox>(R.id.cb_checked).isChecked != consent) click(R.id.cb_checked)
        click(R.id.tv_login)
        return toast()
    }

    /** Logs in through LoginActivity, once it has the safety switches, and returns the MainActivity it opens. */
    fun login(mobile: String = "13800000001", password: String = "wq2024"): MainActivity {
        val login = launch(LoginActivity::class.java)
        waitUntil { SPUtil.getInt("mark", -1) != -1 }
        login.submit(mobile, password)
        waitUntil { login.isFinishing }
        return follow(MainActivity::class.java)
    }
}
