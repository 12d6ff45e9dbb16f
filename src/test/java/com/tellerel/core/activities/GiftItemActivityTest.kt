/*
 * Opens GiftItemActivity for gift list "1" at position "0" against a fresh backend, as a logged-in
 * user, and checks the gift rows it binds. The open step waits until both seeded gifts are in the
 * adapter and row 1 has a view holder. That wait matters because row reads the binding from the
 * RecyclerView and returns null until a row is laid out. The tests click the claim button, the row
 * itself and the dialog's copy button. They read results from the latest Robolectric dialog, the
 * clipboard and the latest toast.
 */
package com.tellerel.core.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Gift
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemGiftDetail1Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GiftItemActivityTest {
    private lateinit var a: GiftItemActivity

    @Before
    fun open() {
        // A fresh backend for each test keeps a claim made in one test from showing up as already
        // claimed in the next.
        freshBackend()
        MMKVConsts.uid = "demo-token"
        val i = Intent(RuntimeEnvironment.getApplication(), GiftItemActivity::class.java).putExtra("gid", "1").putExtra("position", "0")
        a = Robolectric.buildActivity(GiftItemActivity::class.java, i).setup().get()
        Backend.waitFor { a.adapter.data.size == 2 && row(1) != null }
    }

    @Suppress("UNCHECKED_CAST")
    private fun row(i: Int) = (a.findViewById<RecyclerView>(R.id.rvList).findViewHolderForAdapterPosition(i)
        as BaseDataBindingHolder<ItemGiftDetail1Binding>?)?.dataBinding

    /**
     * Reads only the most recent dialog, so it is called after the dialog for the action under
     * test has opened.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun listsGameGifts() {
        val (first, exhausted) = row(0)!! to row(1)!!
        assertEquals("新手礼包", first.tvName.text.toString())
        assertEquals("元宝x100，强化石x10", first.tvGiftDesc.text.toString())
        assertEquals("剩余: 100%", first.txGift.text.toString())
        // The exhausted gift shows 0% and, below, its claim button is disabled while the full one
        // stays enabled.
        assertEquals("剩余: 0%", exhausted.txGift.text.toString())
        assertTrue(first.btGet.isEnabled)
        assertFalse(exhausted.btGet.isEnabled)
    }

    @Test
    fun claimShowsCodeThenCopies() {
        val b = row(0)!!.btGet
        b.performClick()
        Backend.waitFor { b.text == "复制" && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog shows the code with two leading spaces, but the clipboard receives it without
        // them.
        assertEquals("  JYJH-A1B2", dialogText(R.id.my_gift_text_game_apply_small))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.my_gift_text_game_copy).performClick()
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("JYJH-A1B2", clip.getItemAt(0).text)
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        // The same button, now carrying the copy label, reopens the dialog without claiming again.
        b.performClick() // 复制 now opens the code again
        assertEquals("  JYJH-A1B2", dialogText(R.id.my_gift_text_game_apply_small))
    }

    @Test
    fun buttonRules() {
        // Three rows, one per rule: an unclaimed gift with id "11", a gift with status "1", and a
        // gift with state "1" that already holds card_no "K-1".
        a.adapter.setList(listOf(Gift(id = "11", bfb = 50), Gift(bfb = 50, status = "1"), Gift(bfb = 50, state = "1", card_no = "K-1")))
        Backend.waitFor { row(2) != null }
        val rows = (0..2).map { row(it)!! }
        // Only the row holding a card number gets the copy label, and status "1" is the one case
        // that disables the button.
        assertEquals(listOf("领取", "领取", "复制"), rows.map { it.btGet.text.toString() })
        assertEquals(listOf(true, false, true), rows.map { it.btGet.isEnabled })
        // Counting the shown dialogs before and after the tap proves the status "1" row opened
        // none.
        val shown = ShadowDialog.getShownDialogs().size
        rows[1].root.performClick() // status "1" ignores taps
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        rows[2].root.performClick()
        assertEquals("  K-1", dialogText(R.id.my_gift_text_game_apply_small))
        rows[0].root.performClick() // unclaimed: the dialog asks to claim first and claims from there
        assertEquals("  请先领取礼包", dialogText(R.id.my_gift_text_game_apply_small))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.my_gift_text_game_copy).performClick()
        Backend.waitFor { ShadowDialog.getLatestDialog().isShowing && dialogText(R.id.my_gift_text_game_apply_small) == "  JYJH-A1B2" }
        assertEquals("复制", rows[0].btGet.text.toString())
        // Gift "11" was claimed just above, so this fresh row showing it unclaimed makes the next
        // claim fail, and its label must stay unchanged.
        a.adapter.setList(listOf(Gift(id = "11", bfb = 50))) // a stale row: the server refuses a second claim
        Backend.waitFor { row(0)?.btGet?.text == "领取" }
        row(0)!!.root.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.my_gift_text_game_copy).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "您已领取过该礼包" }
        assertEquals("领取", row(0)!!.btGet.text.toString())
    }
}
