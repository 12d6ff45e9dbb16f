/*
 * A text view preset as a centred page title.
 */
package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** Title bar of a page: the title text from the layout, centred. */
class TitleView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Only gravity is set here, so the text, size and colour still come from the layout
     * attributes.
     */
    init {
        gravity = Gravity.CENTER
    }
}
