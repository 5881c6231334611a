/*
 * Covers the profile screens after login: MyFragment's links and avatar, EditHeadActivity's photo
 * pick and upload, and MyDetailActivity with its email edit. Each photo is a solid red PNG, picked
 * by answering the gallery intent with its file URI. showsRed samples one pixel of the shown
 * bitmap, so an avatar counts as loaded once it draws red. An upload is judged by the avatar URL
 * stored in SPUtil and posted on RxBus, and by reading the image back from the server. NATIVE
 * graphics mode gives real bitmaps to encode and sample.
 */
package com.bradevik.hotelectric

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bradevik.hotelectric.common.bean.MyInfoBean
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.EditHeadActivity
import com.bradevik.hotelectric.ui.activity.EmailActivity
import com.bradevik.hotelectric.ui.activity.MyDetailActivity
import com.bradevik.hotelectric.ui.activity.PrivacyActivity
import com.bradevik.hotelectric.ui.activity.SetActivity
import com.bradevik.hotelectric.ui.fragment.MyFragment
import com.bradevik.hotelectric.viewmodel.MyViewModel

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

import java.io.File
import java.net.URL

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : AppHarness() {

    /** A small PNG of the given size that stands for a photo. */
    private fun photo(size: Int): File {
        // PNG is lossless and ignores the quality argument, so every pixel stays exactly red and
        // the uploaded bytes can be compared byte for byte.
        val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(android.graphics.Color.RED)
        return File.createTempFile("photo", ".png").apply {
            outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun myPageLinksAndReloadsANewAvatar() {
        val main = login()
        main.findViewById<ViewGroup>(R.id.common_tab).getChildAt(3).performClick()
        idle()
        val my = main.fragment(MyFragment::class.java).requireView()
        assertEquals("王强", my.findViewById<TextView>(R.id.tv_name).text.toString())
        my.click(R.id.ll_card)
        follow(MyDetailActivity::class.java)
        my.click(R.id.ll_set)
        follow(SetActivity::class.java)
        my.click(R.id.ll_privacy)
        follow(PrivacyActivity::class.java)

        // head is taken before the edit, so the test sees the already shown MyFragment reload the
        // new avatar instead of reading a freshly built view.
        val head = my.findViewById<ImageView>(R.id.iv_head)
        val editHead = launch(EditHeadActivity::class.java)
        editHead.pick(photo(300))
        editHead.click(R.id.tv_sure)
        waitUntil { editHead.isFinishing }
        // The stored avatar points at the harness server, so the upload went there.
        assertTrue(SPUtil.getString("avatar").startsWith(server.url()))
        waitUntil { head.showsRed() }
    }

    /**
     * Pixel (20, 20) lies inside even the 40-pixel photo; a null or non-bitmap drawable gives
     * false.
     */
    private fun ImageView.showsRed() = (drawable as? BitmapDrawable)?.bitmap?.getPixel(20, 20) == android.graphics.Color.RED

    /** Picks the photo from the gallery that the head row's dialog opens. */
    private fun EditHeadActivity.pick(photo: File) {
        // This opens the head row's dialog and taps its gallery choice; the resulting intent is
        // then answered with RESULT_OK and the file's URI, as a gallery app would.
        click(R.id.ll_head)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogPhoto).performClick()
        // The !! fails the test if started returned null, meaning no intent was launched.
        val gallery = started()!!
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        shadowOf(this).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    @Test
    fun avatarIsPickedAndUploaded() {
        login()
        val editHead = launch(EditHeadActivity::class.java)
        // Confirming before any pick only toasts, and nothing is uploaded.
        editHead.click(R.id.tv_sure)
        assertEquals("请选择图片", toast())
        editHead.click(R.id.ll_head)
        // The camera choice is checked only as far as its ACTION_IMAGE_CAPTURE intent; no result
        // is sent back for it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogCamera).performClick()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started()!!.action)
        val photo = photo(40)
        editHead.pick(photo)
        waitUntil { editHead.findViewById<ImageView>(R.id.iv_head).showsRed() }
        val posted = mutableListOf<String>()
        // The subscription is made before confirming, so the one posted avatar URL is caught, and
        // it is disposed afterwards so later posts are not added.
        val subscription = RxBus.getInstants().toObservable(String::class.java).subscribe { posted.add(it) }
        editHead.click(R.id.tv_sure)
        waitUntil { editHead.isFinishing }
        subscription.dispose()
        assertEquals(listOf(SPUtil.getString("avatar")), posted)
        // Fetching the posted URL must return the picked file byte for byte, so the server
        // received the PNG unchanged.
        assertArrayEquals(photo.readBytes(), URL(posted[0]).readBytes())
    }

    @Test
    fun myCardShowsTheProfileAndItsEdits() {
        login()
        val card = launch(MyDetailActivity::class.java)
        val text = { id: Int -> card.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("王强", "职务：总经理", "所属部门：津安电力", "邮箱：wangqiang@example.com"),
            listOf(R.id.tv_name, R.id.tv_duty, R.id.tv_section, R.id.tv_email).map(text))
        card.click(R.id.ll_head)
        val editHead = follow(EditHeadActivity::class.java)
        editHead.pick(photo(100))
        editHead.click(R.id.tv_sure)
        waitUntil { editHead.isFinishing }
        // The card is resumed rather than relaunched, so it must pick up the new avatar and,
        // later, the new email by itself.
        card.comeBack()
        waitUntil { card.findViewById<ImageView>(R.id.iv_head).showsRed() }
        card.click(R.id.ll_email)
        val email = follow(EmailActivity::class.java)
        // The current email appears only as a hint, so the field is empty until typed in and
        // confirming it toasts instead of saving.
        assertEquals("wangqiang@example.com", email.findViewById<EditText>(R.id.et_email).hint.toString())
        email.click(R.id.tv_sure)
        assertEquals("请输入邮箱", toast())
        email.type(R.id.et_email, "wq@example.com")
        email.click(R.id.tv_sure)
        waitUntil { email.isFinishing }
        card.comeBack()
        assertEquals("邮箱：wq@example.com", text(R.id.tv_email))
        // myInfo asks the server again, so this proves the email was saved there and not only on
        // screen.
        assertEquals("wq@example.com", myInfo().email)
    }

    private fun myInfo(): MyInfoBean {
        // A fresh MyViewModel loads the info; waitUntil polls until the LiveData holds a value,
        // which !! then returns.
        val model = MyViewModel()
        model.getMyInfo()
        waitUntil { model.getMyInfoDataSource().value != null }
        return model.getMyInfoDataSource().value!!
    }

    @Test
    fun myInfoComesFromTheServer() {
        login("13800000004", "cm2024")
        val info = myInfo()
        assertEquals(listOf("陈明", "13800000004", "chenming@example.com"), listOf(info.name, info.mobile, info.email))
    }
}
