/*
 * Hosts one GameRankFragment that fills the whole screen.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.tellerel.core.fragments.v3.GameRankFragment

/** The ranking screen: GameRankFragment for the "position" extra (0 hot games, else new games). */
class RankActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation: after recreation the fragment manager
        // restores it, and replacing it again would throw away the restored fragment's state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, GameRankFragment.newInstance(intent.getIntExtra("position", 0)))
            .commit()
    }
}
