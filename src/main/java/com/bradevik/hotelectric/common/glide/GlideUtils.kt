package com.bradevik.hotelectric.common.glide

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideUtils {
    /**
     * Loads url cropped to a circle; res shows while loading and when there is no picture.
     */
    fun loadCircleImage(url: String?, imageView: ImageView, res: Int) {
        Glide.with(imageView).load(url)
            .apply(RequestOptions.circleCropTransform().placeholder(res).error(res))
            .into(imageView)
    }

    fun loadImage(url: String?, imageView: ImageView, res: Int) {
        Glide.with(imageView).load(url).apply(RequestOptions().placeholder(res).error(res)).into(imageView)
    }
}
