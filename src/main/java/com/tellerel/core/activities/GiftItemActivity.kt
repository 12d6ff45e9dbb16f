/*
 * Shows the gift packs for one game, passed in through the "gid" and "position" extras, and lets
 * the user claim or copy each pack's code. onCreate reads the extras, and initData asks
 * GameRequest.gameGift for the list, which fills the adapter and the shared icon. Each row's
 * button label ("领取" to claim, "复制" to copy) sets the path a tap takes: claiming calls
 * GameImpl.getGift, and copying opens giftCodeDialog with the stored card_no. The bottom sheet
 * either copies the code or, on a pack not yet claimed, replays a click on the row button kept in
 * btnGet, so that field must be set before such a sheet opens.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvonex.atools.util.AView
import com.elvonex.core.beans.Gift
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemGiftDetail1Binding
import com.tellerel.core.utils.loadImage
import com.tellerel.core.utils.toast

class GiftItemActivity : BaseActivity() {

    var gid = ""
    /**
     * Filled from the first home_ad entry in the gift response and used for both row icons and the
     * dialog image.
     */
    var icon = ""
    private var position = ""
    /**
     * Assigned only in the row click path just before a claim sheet opens; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var btnGet :Button;
    val beans = arrayListOf<Gift>()
    private val isEnable: HashMap<String, Boolean> = HashMap()
    /**
     * Wraps beans directly, so setList in initData replaces what this list holds.
     */
    val adapter = Adapter(R.layout.item_gift_detail1, beans)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giftitem)
        AView.setStatusBar(this, false)


        gid = intent.getStringExtra("gid") ?: ""

        position =  intent.getStringExtra("position") ?: ""
        initData()
    }

    private fun initData() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The callback puts the gift list into the adapter, then takes the icon from the first
        // home_ad entry when there is one.
        GameRequest.gameGift(gid, position) { bean ->
            bean.gift?.let { adapter.setList(it) }
            bean.home_ad?.firstOrNull()?.icon?.let { icon = it }
        }

    }
    // 对话框
    fun giftCodeDialog(activity: Activity, item:Gift, bean:String, flag:Int, btn:Button) {
        val bottomDialog = BottomSheetDialog(activity, R.style.BottomSheetDialogStyle)
        val dialogView =
            LayoutInflater.from(activity).inflate(R.layout.my_gift_dailog_bottom, null)
        val imageView:ImageView = dialogView.findViewById(R.id.my_gift_imageView)
        val gameCopyBtn:Button = dialogView.findViewById(R.id.my_gift_text_game_copy)
        val gameName:TextView =  dialogView.findViewById(R.id.my_gift_text_game_name)
        val gameApplySmall:TextView =  dialogView.findViewById(R.id.my_gift_text_game_apply_small)
        val gameContentSmall:TextView =  dialogView.findViewById(R.id.my_gift_text_game_content_small)
        val gameTime:TextView =  dialogView.findViewById(R.id.my_gift_text_game_time)
        // Flag 1 means bean already holds a code, so it is shown and the button copies it; any
        // other value asks the user to claim first.
        if (flag==1) {
            gameApplySmall.setText("  "+bean)
            gameCopyBtn.setText("立即复制")
        } else {
            gameApplySmall.setText("  请先领取礼包")
            gameCopyBtn.setText("立即领取")
        }
        gameName.text = item.gname.toString()
        gameContentSmall.text = "  "+item.content
        // Shows start and end when both exist, only the end when just that exists, and otherwise
        // marks the pack as having no time limit.
        if (!item.create_time.isNullOrEmpty() && !item.end_time.isNullOrEmpty()) {
            gameTime.text = " 有效时间：" + item.create_time+"—"+item.end_time
        } else if (!item.end_time.isNullOrEmpty()) {
            gameTime.text = " " + item.end_time
        } else{
            gameTime.text = " "+"有效时间：无期限"
        }
        // The image fades in over 500 ms.
        Glide.with(activity).load(icon).transition(DrawableTransitionOptions.withCrossFade(500))
            .into(imageView)
        gameCopyBtn.setOnClickListener {
            // The branch follows the button label set above from flag: 1 means bean holds a
            // code to copy, anything else means the gift must be claimed first.
            if(gameCopyBtn.text == "立即复制") {
                copy(bean)
                "已复制".toast()
                bottomDialog.dismiss()
            } else
            {
                // 领取: the row's button claims, and its success callback switches it to copy
                btnGet.performClick()
                bottomDialog.dismiss()
            }
        }
        bottomDialog.setContentView(dialogView)
        // The sheet container only exists as the view's parent after setContentView, so this
        // lookup must come after that call.
        val parent = dialogView.parent as View
        var behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        // Opens the sheet at full height instead of the collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomDialog.show()
        bottomDialog.setOnDismissListener (DialogInterface.OnDismissListener {
        })
    }
    // 复制功能
    fun copy(text: String) {
        // The clipboard comes from the application context, and the current time in milliseconds
        // is the clip's label.
        MyApplication.instance.let { it ->
            (it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    System.currentTimeMillis().toString(), text
                )
            )
        }
    }
    inner class Adapter(layoutId: Int, beans: ArrayList<Gift>) :
        BaseQuickAdapter<Gift, BaseDataBindingHolder<ItemGiftDetail1Binding>>(layoutId, beans),
        LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemGiftDetail1Binding>, item: Gift) {
            val itemBinding = holder.dataBinding ?: return
            itemBinding.data = item
            // Views are recycled, so the enabled flag is reset on each bind before the rules below
            // set it.
            itemBinding.btGet.isEnabled = true
            //礼包
            itemBinding.txGift.text = "剩余: ${item.bfb}%"
            // state "1" marks a pack the user already holds, so the button offers copying instead
            // of claiming.
            if (item.state == "1") {
                itemBinding.btGet.text = "复制"
            } else {
                itemBinding.btGet.text = "领取"
            }

            itemBinding.ivIcon.loadImage(this@GiftItemActivity, this@GiftItemActivity.icon)

            // A pack with none left is always disabled; otherwise status "1" disables it. Example:
            // bfb 40 with status "1" gives a disabled button, and bfb 40 with status "0" gives an
            // enabled one.
            if (item.bfb == 0) {
                itemBinding.btGet.isEnabled = false
            } else {
                itemBinding.btGet.isEnabled = item.status != "1"
            }

            holder.itemView.setOnClickListener {
                // Rows whose status is "1" ignore taps entirely.
                if (item.status == "1") {
                    return@setOnClickListener
                }
                if (itemBinding.btGet.text == "领取") {
                    // Packs with nothing left open no sheet, and btnGet is stored first so the
                    // sheet's claim button can click this row's button.
                    if (item.bfb > 0) {
                        btnGet = itemBinding.btGet
                        giftCodeDialog(
                            this@GiftItemActivity, item, "", 0, itemBinding.btGet
                        )
                    }
                } else {
                    giftCodeDialog(
                        this@GiftItemActivity, item, item.card_no, 1, itemBinding.btGet
                    )
                }

            }
            itemBinding.btGet.setOnClickListener {

                // 判断状态
                if (itemBinding.btGet.text == "复制") {
                    giftCodeDialog(
                        this@GiftItemActivity, item, item.card_no, 1, itemBinding.btGet
                    )
                } else {
                    if (itemBinding.btGet.text == "领取") {
                        GameImpl.getGift(item.id, object : ResultListener {
                            override fun success(bean: Any) {
                                // The success value is taken to be the claimed code as a String.
                                bean as String
                                giftCodeDialog(
                                    this@GiftItemActivity, item, bean, 1, itemBinding.btGet
                                )
                                // Relabelling and keeping the code in card_no let later taps on
                                // this row go straight to the copy path without asking the server
                                // again.
                                itemBinding.btGet.text = "复制"
                                "领取成功，请再次点击复制礼包码".toast()
                                item.card_no = bean
                                // 此处更新数据
                            }

                            override fun error(error: String) {
                                error.toast()
                            }
                        })

                    }
                }


            }
        }

    }
}
