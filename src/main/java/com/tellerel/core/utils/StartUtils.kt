/*
 * Starts the app's screens with extras. internalStartActivity puts each key/value pair into the
 * intent; the reified form names the activity by type and the vararg form by class, and both end
 * in the array form. The goto helpers open a game's detail page, the classify screen for a
 * category, or the chat panel.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.activities.ChatPanelActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.NewClassifyServiceActivity
import java.io.Serializable

/**
 * reified keeps T at run time, so T::class.java can name the activity; the inline body is copied
 * into each call site.
 */
inline fun <reified T : Activity> Context.internalStartActivity(vararg params: Pair<String, Any?>) =
    internalStartActivity(this, T::class.java, params)

/** Starts [activity] with the pairs as extras (the callers pass strings and booleans). */
fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
    context.startActivity(Intent(context, activity).apply { params.forEach { putExtra(it.first, it.second as Serializable?) } })

/**
 * A vararg parameter is an array on the JVM, so without its own JVM name this overload would clash
 * with the array one.
 */
@JvmName("internalStartActivityVararg")
fun internalStartActivity(context: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) =
    internalStartActivity(context, activity, params)

/**
 * A null gid still starts the detail screen, with a null extra.
 */
fun startGameDetailActivity(context: Context, gid: String?) =
    context.startActivity(Intent(context, GameDetailActivity::class.java).putExtra(GlobalKeys.GAME_ID, gid))

object GameManager {
    /** A game reference opens that game's detail. */
    fun gotoReference(ref: String?, context: Context) = startGameDetailActivity(context, ref)
}

/** A category reference opens the classify screen on it. */
fun Fragment.gotoGameList(ref: String?) = gotoRef_list(ref, null, requireContext())

/**
 * picture is ignored; the reference alone becomes the classify screen's extra.
 */
@Suppress("UNUSED_PARAMETER")
fun gotoRef_list(ref: String?, picture: String?, context: Context) =
    context.internalStartActivity<NewClassifyServiceActivity>(NewClassifyServiceActivity.INTENT_CT1DATA to ref)

/** The chat panel (the service chat, where the newbie gift is also claimed). */
fun gotoRef_chatPanel(context: Context) = context.internalStartActivity<ChatPanelActivity>()
