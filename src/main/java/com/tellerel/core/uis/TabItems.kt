/*
 * Builds custom tab views for the game ranking tabs.
 */
package com.tellerel.core.uis

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elvonex.core.beans.Sort
import com.tellerel.core.R

object TabItems {
    /** The ranking tab for the sort at [position]: its name in the TextView `text`. */
    fun getGameRankTabView(context: Context, position: Int, list: List<Sort>): View =
        LayoutInflater.from(context).inflate(R.layout.tab_game_rank, null).apply {
            // With a null parent, inflate ignores the root's layout params. The safe call leaves
            // the tab blank when the layout has no such TextView, and list[position] throws when
            // position is out of range.
            findViewById<TextView>(R.id.text)?.text = list[position].name
        }
}
