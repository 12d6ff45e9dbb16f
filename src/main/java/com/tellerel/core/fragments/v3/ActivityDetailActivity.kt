/*
 * Renders the NAME extra as a padded TextView that fills the screen; start builds and launches the
 * Intent.
 */
package com.tellerel.core.fragments.v3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tellerel.core.activities.BaseActivity

/** A game's reservation detail: shows the game's name. */
class ActivityDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra(NAME); setPadding(40, 40, 40, 40) })
    }

    companion object {
        const val NAME = "name"

        /**
         * cls picks the Activity to launch and is not limited to this class. A null name reads
         * back as null and leaves the TextView blank.
         */
        fun start(context: Context, cls: Class<*>, name: String?) =
            context.startActivity(Intent(context, cls).putExtra(NAME, name))
    }
}
