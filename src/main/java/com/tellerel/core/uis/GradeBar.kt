/*
 * A rating bar that takes a grade on a ten-point scale.
 */
package com.tellerel.core.uis

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** A game's grade on the ten-point scale of its score ("9.2"), shown as half of it in five stars. */
class GradeBar(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(context, attrs) {
    /**
     * The grade is halved, so 9.2 sets a rating of 4.6.
     */
    fun setGrade(grade: Float) {
        rating = grade / 2
    }
}
