/*
 * Opens a live-room screen that only names the room id it was started with.
 */
package com.tellerel.core.activities.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tellerel.core.activities.BaseActivity

/** A live room: shows the room it was opened on. */
class LiveActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is a padded TextView built in code; with no ROOM_ID extra the string template
        // prints null, giving "直播间 null".
        setContentView(TextView(this).apply { text = "直播间 ${intent.getStringExtra(ROOM_ID)}"; setPadding(40, 40, 40, 40) })
    }

    companion object {
        const val ROOM_ID = "room_id"

        fun start(context: Context, roomId: String?) =
            context.startActivity(Intent(context, LiveActivity::class.java).putExtra(ROOM_ID, roomId))
    }
}
