/*
 * Shows two popups over an activity: a promotional image dialog built from the data
 * AppImpl.getMainDialog returns, and a newbie-gift dialog built after a getNewbieGift request
 * succeeds. Top-level variables hold the dialogs and their data, and the click handlers inside
 * each built view dismiss the dialog through them. The main dialog is limited by a process-wide
 * flag, and for most types also by a once-a-day preferences check. The gift dialog is kept per
 * owner activity, and its button either claims the gift or opens the coupon screen.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.current.AppImpl
import com.tellerel.core.current.MainDialogInfo
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.startGameDetailActivity
import com.tellerel.core.utils.startLogin
import com.tellerel.core.utils.toast
import java.text.SimpleDateFormat
import java.util.Date
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The data the current main dialog was built from; it is assigned before the view is built so that
 * getMainDialogView receives it.
 */
private var mainDialogInfo: MainDialogInfo? = null
/**
 * The close and image handlers in getMainDialogView dismiss through this reference, so it must
 * point to the dialog that owns their view.
 */
private var mainDialog: AlertDialog? = null
/**
 * Stays null until the first getNewbieGift request succeeds, so a failed request is retried on the
 * next call. It belongs to the activity that built it; a call from another activity builds a new one.
 */
internal var newbieGiftDialog: AlertDialog? = null
/**
 * Once set to true it is never cleared in this file, so at most one main dialog is built per
 * process.
 */
private var showDialog: Boolean = false

/**
 * The callback runs only when the data has status "1" and a non-empty image. Type "1" is shown on
 * the first such response. Any other type also needs isTodayFirstStartApp to return true.
 */
fun Activity.showMainView() {
    val activity = this
    AppImpl.getMainDialog {
        if (it != null && it.status == "1" && it.image.isNotEmpty()) {
            when (it.type) {
                "1" -> {
                    mainDialogInfo = it
                    if (!showDialog) {
                        showDialog = true
                        mainDialog = AlertDialog.Builder(activity, R.style.kyzhGuestLoginDialog)
                            .setView(getMainDialogView(mainDialogInfo))
                            .setCancelable(false)
                            .create()
                        // A transparent window background lets the layout's own shape show, and
                        // the width is stretched to the full screen width; the changed attributes
                        // are written back so they take effect.
                        val window = mainDialog!!.window
                        window?.setBackgroundDrawableResource(android.R.color.transparent)
                        val params = window?.attributes
                        window?.setGravity(Gravity.CENTER)
                        params?.width = resources.displayMetrics.widthPixels
                        window?.attributes = params
                        mainDialog?.show()
                    }
                }
                else -> {
                    if (!showDialog) {
                        showDialog = true
                        // showDialog is already true at this point, so if today is not the first
                        // start, no later call in this process shows the dialog either.
                        if (isTodayFirstStartApp(activity)) {
                            mainDialogInfo = it
                            mainDialog = AlertDialog.Builder(activity, R.style.kyzhGuestLoginDialog)
                                .setView(getMainDialogView(mainDialogInfo))
                                .setCancelable(false)
                                .create()
                            val window = mainDialog!!.window
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                            val params = window?.attributes
                            window?.setGravity(Gravity.CENTER)
                            params?.width = resources.displayMetrics.widthPixels
                            window?.attributes = params
                            mainDialog?.show()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Compares the stored "yyyy-MM-dd" string with today's. When they differ it stores today's date
 * and returns true, so only the first call on a calendar day returns true. Any exception returns
 * true, which errs toward showing the dialog.
 */
fun isTodayFirstStartApp(context: Context): Boolean {
    return try {
        val sharedPreferences = context.getSharedPreferences("TODAY_FIRST_START_APP", Context.MODE_PRIVATE)
        val oldTime = sharedPreferences.getString("startAppTime", "2020-01-08")
        // With no locale or time zone given, the device defaults apply, so the day changes at
        // local midnight.
        val curTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        when {
            curTime.isNullOrEmpty() -> false
            oldTime.isNullOrEmpty() -> false
            oldTime == curTime -> false
            else -> {
                sharedPreferences.edit().putString("startAppTime", curTime).apply()
                true
            }
        }
    } catch (e: Exception) {
        true
    }
}

/**
 * Loads the image with Glide into the inflated layout. The close button becomes visible whether
 * the load succeeds or fails, so the user can always leave this non-cancelable dialog.
 */
private fun Activity.getMainDialogView(
    mainDialogInfo: MainDialogInfo?
): View {
    val activity = this
    val view = View.inflate(activity, R.layout.dialog_main, null)
    val img = view.findViewById<ImageView>(R.id.img)
    val close = view.findViewById<ImageView>(R.id.close)
    Glide.with(activity)
        .load(mainDialogInfo?.image)
        .listener(object :
            RequestListener<Drawable> {
            // Returning false lets Glide go on with its usual failure handling for the target.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                close.visibility = View.VISIBLE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                resource?.let {
                    // Wide images are scaled to 90% of the screen width, and others to 45% of the
                    // screen height, keeping the aspect ratio. Example: on a 1080-pixel-wide
                    // screen a 600x300 image gets x = 972/600 = 1.62 and is sized 972x486.
                    val x = if (it.intrinsicWidth > it.intrinsicHeight) {
                        (activity.resources.displayMetrics.widthPixels * 0.9) / it.intrinsicWidth
                    } else {
                        (activity.resources.displayMetrics.heightPixels * 0.45) / it.intrinsicHeight
                    }
                    val imgW = it.intrinsicWidth * x
                    val imgH = it.intrinsicHeight * x
                    val lp = img.layoutParams
                    lp.width = imgW.toInt()
                    lp.height = imgH.toInt()
                    img.layoutParams = lp
                    img.setImageDrawable(it)
                    if (it is GifDrawable) {
                        it.start()
                    }
                    close.visibility = View.VISIBLE
                    // Returning true tells Glide the resource is handled, so Glide does not set it
                    // on the target; that is why the drawable is set and the GIF is started by
                    // hand above.
                    return true
                }
                return false
            }
        })
        .into(img)
    close.setImageResource(R.drawable.main_dialog_close2)
    close.onClick {
        mainDialog?.dismiss()
    }
    img.onClick {
        // When gid is "0", the tap follows the link. If the link is empty, the tap does nothing
        // and the dialog stays open. With an empty uid the user is sent to login instead, and the
        // link is not opened afterwards.
        if (mainDialogInfo?.gid == "0") {
            if (mainDialogInfo.link.isNotEmpty()) {
                mainDialog?.dismiss()
                if (MMKVConsts.uid == "") {
                    val intent = Intent()
                    intent.setClass(activity, LoginActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    if (mainDialogInfo.link.isNotEmpty()) {
                        internalStartActivity(
                            activity,
                            BrowserActivity::class.java,
                            arrayOf(GlobalKeys.TITLE to "", GlobalKeys.LINK to mainDialogInfo.link, GlobalKeys.ADUO_TOKEN to true)
                        )
                    }
                }
            }
        } else {
            // Any other gid, including a null one, dismisses the dialog and opens the game detail
            // screen for that gid.
            mainDialog?.dismiss()
            startGameDetailActivity(activity, mainDialogInfo?.gid)
        }
    }
    return view
}


fun Activity.showNewbieGiftDialog(onSuccess: () -> Unit, onFail: () -> Unit) {
    val activity: Activity = this
    // The first call from an activity asks the server and builds the dialog in it. Later calls from
    // that activity reuse it: they dismiss it once the gift is received, or show it again while unclaimed.
    if (newbieGiftDialog?.ownerActivity != activity) {
        // Called here with false, while the claim button uses true. On failure the flag is cleared
        // and onFail runs, with no dialog built.
        UserRequest.getNewbieGift(false, {
            JSONObject.parseObject(it.data ?: "{}")
            MMKVConsts.haveNewBieGift = true
            onSuccess()
            newbieGiftDialog = AlertDialog.Builder(activity, R.style.BottomSheetDialogStyle)
                .setView(getNewbieGiftDialogView())
                .setCancelable(false)
                .create()
            newbieGiftDialog?.setOwnerActivity(activity)
            val window = newbieGiftDialog!!.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The dialog is built on every success, but it is shown only while the gift has not
            // been received.
            if (MMKVConsts.newbieGiftReceived == 0) {
                newbieGiftDialog?.show()
            }
        }, {
            MMKVConsts.haveNewBieGift = false
            onFail()
        })
    }else {
        // When the gift has been received, the dialog is dismissed once. Clearing haveNewBieGift
        // means later calls do nothing here.
        if (MMKVConsts.newbieGiftReceived == 1){
            if (MMKVConsts.haveNewBieGift) {
                MMKVConsts.haveNewBieGift = false
                onSuccess()
                newbieGiftDialog?.dismiss()
            }
        } else {
            if (MMKVConsts.haveNewBieGift){
                onSuccess()
                newbieGiftDialog?.show()
            }
        }
    }
}

/**
 * title and text replace the layout's defaults only when they are non-empty; the only caller in
 * this file passes neither.
 */
private fun Activity.getNewbieGiftDialogView(
    text: String? = null,
    title: String? = null
): View {
    val activity = this
    val view = View.inflate(
        activity,
        R.layout.dialog_get_newbie_gift,
        null
    )
    val ivClose = view.findViewById<ImageView>(R.id.close)
    val tvTitle = view.findViewById<TextView>(R.id.newbie_gift_title)
    val tvContent = view.findViewById<TextView>(R.id.newbie_gift_text)
    val btn = view.findViewById<Button>(R.id.btn)

    ivClose.setOnClickListener {
        newbieGiftDialog?.dismiss()
    }
    if (!title.isNullOrEmpty()) {
        tvTitle.text = title
    }
    if (!text.isNullOrEmpty()) {
        tvContent.text = text
    }
    btn.setOnClickListener {
        // The button text doubles as state: after a successful claim it holds the literal that the
        // success handler assigns, so the next tap opens coupons. The title and button are then
        // reset to their initial strings for the next show.
        if (btn.text == "点击查看") {
            val intent = Intent()
            intent.setClass(activity, MyCouponActivity::class.java)
            activity.startActivity(intent)
            newbieGiftDialog?.dismiss()
            tvTitle.text = activity.getString(R.string.youHaveNewbieGift)
            btn.text = activity.getString(R.string.getFreeGiftNow)
        } else {
            // A claim is sent only when startLogin returns true. The failure callback is empty, so
            // a failed claim leaves the dialog unchanged.
            if (startLogin(activity)) {
                UserRequest.getNewbieGift(true, {
                    // Marking the gift as received makes later showNewbieGiftDialog calls dismiss
                    // the dialog instead of showing it.
                    MMKVConsts.newbieGiftReceived = 1
                    // When the coupon entry is hidden, the user gets a toast and the dialog
                    // closes, because no coupon screen link is offered.
                    if (MMKVConsts.hideCouponEntry) {
                        toast("领取成功，请在支付时直接选用“代金券”进行抵扣支付！", true)
                        newbieGiftDialog?.dismiss()
                    } else {
                        tvTitle.text = "领取成功！"
                        btn.text = "点击查看"
                    }
                }, {
                })
            }
        }
    }
    return view
}
