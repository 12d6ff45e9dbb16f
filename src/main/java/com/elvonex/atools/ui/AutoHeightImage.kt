/*
 * Measures an image view so that its height follows the drawable's proportions, and falls back to
 * normal measuring when there is no usable drawable.
 */
package com.elvonex.atools.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view as wide as its layout gives it and as high as its picture's aspect ratio asks. */
class AutoHeightImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        // A missing drawable or a non-positive intrinsic size, such as the -1 that a color
        // drawable reports, goes to the base class, which also avoids a division by zero.
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Multiplying before dividing keeps integer precision: width 1080 with a 400×300 picture
        // gives 1080*300/400 = 810. The height spec is ignored.
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
