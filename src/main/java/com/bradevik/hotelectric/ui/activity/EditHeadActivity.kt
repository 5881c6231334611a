/*
 * Lets the user pick a new avatar from the camera or gallery, preview it cropped into a circle,
 * and upload it as a multipart form. Tapping the head area opens a bottom dialog whose two choices
 * both start the picture selector with request code 188. onActivityResult stores the cropped path
 * in localPath, and the confirm button uploads only once that path is set. The view model's edit
 * data source then delivers the server result, which is broadcast on RxBus, saved as "avatar", and
 * the screen closes.
 */
package com.bradevik.hotelectric.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.glide.GlideUtils
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DensityUtil
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.viewmodel.EditPwdViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_edit_head.*

import norrator.hello.weather.core.holder.ToastHolder

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *   @describe 修改头像
 *
 */
class EditHeadActivity : BaseActivity() {

    /**
     * Created lazily on first use, so the observer registered in initViewModel and later editHead
     * calls share one instance.
     */
    private val mEditPwdViewModel: EditPwdViewModel by lazy { EditPwdViewModel() }
    /**
     * Stays empty until a pick returns RESULT_OK with request code 188, and the confirm guard
     * relies on that.
     */
    var localPath = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_edit_head
    }

    override fun initViews() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = "修改头像"
        ll_head.setOnClickListener {
            showChoosePicDialog()
        }
        tv_sure.setOnClickListener {
            // Blocks uploading before an image is chosen, since File("") would have no content to
            // send.
            if (localPath.isEmpty()) {
                ToastHolder.showToast(this, "请选择图片")
                return@setOnClickListener
            }
            uploadImage()
        }
    }

    /**
     *  @describe 上传图片
     */
    private fun uploadImage() {
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        val file: File = File(localPath)
        // The whole cropped file is sent as the body of a single form part named "image", keeping
        // the file's own name.
        val fileRQ: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        builder.addFormDataPart("image", file.name, fileRQ)
        val body = builder.build()
        mEditPwdViewModel.editHead(body)
    }

    override fun initViewModel(): BaseViewModel? {
        // The emitted value is broadcast to other RxBus subscribers and stored under "avatar"
        // before the screen closes, so later reads see the new value.
        mEditPwdViewModel.getEditDataSource().observe(this, Observer {
            RxBus.getInstants().post(it)
            SPUtil.saveValue("avatar", it)
            finish()
        })
        return mEditPwdViewModel
    }


    /**
     *  显示底部的对话框
     */
    private fun showChoosePicDialog() {
        val bottomDialog = Dialog(this, R.style.BottomDialog)
        val contentView: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null)
        bottomDialog.setContentView(contentView)
        // Width becomes the screen width minus 16dp. For example, a 1080 px wide screen where 16dp
        // converts to 48 px gives 1032 px.
        val params = contentView.layoutParams as ViewGroup.MarginLayoutParams
        params.width =
            resources.displayMetrics.widthPixels - DensityUtil.dp2px(
                this,
                16f
            )
        params.bottomMargin =
            DensityUtil.dp2px(this, 8f)
        val dialogCamera = contentView.findViewById<TextView>(R.id.dialogCamera)
        dialogCamera.setOnClickListener {
            openCamera()
            bottomDialog.dismiss()
        }
        val dialogPhoto = contentView.findViewById<TextView>(R.id.dialogPhoto)
        dialogPhoto.setOnClickListener {
            openImage()
            bottomDialog.dismiss()
        }
        val dialogCancel = contentView.findViewById<TextView>(R.id.dialogCancel)
        dialogCancel.setOnClickListener {
            bottomDialog.dismiss()
        }
        // Reassigns the edited params so the new width and bottom margin take effect on the view.
        contentView.layoutParams = params
        // Gravity and the animation are set on the dialog's window, which exists once
        // setContentView has run.
        bottomDialog.window!!.setGravity(Gravity.BOTTOM)
        bottomDialog.setCanceledOnTouchOutside(true)
        bottomDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        bottomDialog.show()
    }


    /**
     * 选择相机
     */
    private fun openCamera() {
        // The crop ratio here is 2:1, while the gallery path uses 1:1. Both paths share request
        // code 188, so a single branch in onActivityResult handles either result.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage()) //媒体类型
            .enableCrop(true)
            .imageFormat(".png") //拍照保存图片格式后缀
            .previewImage(true) //是否可预览图片
            .withAspectRatio(2, 1)
            .maxSelectNum(1) //最大选择数量
            .circleDimmedLayer(true)
            .minimumCompressSize(100) //小于100kb的图片不压缩
            .isDragFrame(true) //用户是否可以在裁剪框内移动图片
            .forResult(188) //结果回调onActivityResult code
    }


    /**
     * 打开相册
     */
    private fun openImage() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //相册媒体类型
            .enableCrop(true) //是否裁剪
            .imageFormat(".png") //拍照保存图片格式后缀
            .previewImage(true) //是否可预览图片
            .maxSelectNum(1) //最大选择数量
            .withAspectRatio(1, 1)
            .minimumCompressSize(100) //小于100kb的图片不压缩
            .isDragFrame(true) //用户是否可以在裁剪框内移动图片
            .forResult(188) //结果回调onActivityResult code
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Only the first entry is read, which is enough because maxSelectNum is 1. cutPath
                // is used because cropping is enabled.
                val selectList = PictureSelector.obtainMultipleResult(data)
                GlideUtils.loadCircleImage(selectList[0].cutPath, iv_head, 0)
                localPath = selectList[0].cutPath
            }
        }
    }
}
