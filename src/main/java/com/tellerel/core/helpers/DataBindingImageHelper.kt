/*
 * Lets data-binding layouts set an ImageView's picture through the imageUrl attribute, which Glide
 * loads through loadImage.
 */
package com.tellerel.core.helpers

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.tellerel.core.utils.loadImage

object DataBindingImageHelper {
    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: ImageView, url: String?) {
        view.loadImage(url)
    }
}
