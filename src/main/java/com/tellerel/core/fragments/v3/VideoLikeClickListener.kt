/*
 * A click on a news row opens that article in the in-app browser, passing the news title and link
 * as extras.
 */
package com.tellerel.core.fragments.v3

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.News
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.utils.internalStartActivity

/** Opens the news [item] in the browser. */
internal class VideoLikeClickListener(private val adapter: BaseQuickAdapter<News, *>, private val item: News) :
    View.OnClickListener {
    /**
     * The clicked view is ignored, and the adapter's context starts the activity, so the listener
     * behaves the same on any view of the row.
     */
    override fun onClick(v: View?) = adapter.context.internalStartActivity<BrowserActivity>(
        GlobalKeys.TITLE to item.title,
        GlobalKeys.LINK to item.url
    )
}
