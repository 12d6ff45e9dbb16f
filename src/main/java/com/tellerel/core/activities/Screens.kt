/*
 * Declares screens that have no body of their own, plus helpers that start some of them. Each
 * helper builds an explicit Intent for its class and starts it from the given context.
 */
package com.tellerel.core.activities

import android.content.Context
import android.content.Intent

// Screens that the code only starts: each shows its title (the manifest label) and nothing more.

class BillActivity : BaseActivity()
class CollectionActivity : BaseActivity()
class SafetyActivity : BaseActivity()
class GiftActivity : BaseActivity()
class ShareActivity : BaseActivity()
class MyAssets1Activity : BaseActivity()
class AboutActivity : BaseActivity()
class MyDiscussActivity : BaseActivity()
class PointsMallActivity : BaseActivity()
class TaskCenterActivity : BaseActivity()
class TiedMoneyActivity : BaseActivity()
class MyCollectActivity : BaseActivity()
class SmallAccountManagerActivity : BaseActivity()
class LoginActivity : BaseActivity()
class RegisterActivity : BaseActivity()
class ModifPasswordActivity : BaseActivity()
class MyCouponActivity : BaseActivity()
class VerifiedActivity : BaseActivity()
class GongNengActivity : BaseActivity()
class WZXZActivity : BaseActivity()
class GameDetailActivity : BaseActivity()
class ChatPanelActivity : BaseActivity()

class AnswerActivity : BaseActivity() {
    companion object {
        /**
         * Uses a plain Intent with no extras or flags.
         */
        fun start(context: Context) = context.startActivity(Intent(context, AnswerActivity::class.java))
    }
}

class RecoverActivity : BaseActivity() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, RecoverActivity::class.java))
    }
}

class PasswordActivity : BaseActivity() {
    companion object {
        /**
         * The token and type travel as extras named "token" and "type", and any reader must use
         * these same keys.
         */
        fun start(context: Context, token: String, type: Int) = context.startActivity(
            Intent(context, PasswordActivity::class.java).putExtra("token", token).putExtra("type", type)
        )
    }
}

class NewClassifyServiceActivity : BaseActivity() {
    companion object {
        /**
         * These are the extra keys for this screen, kept as constants so that sender and reader
         * share one spelling.
         */
        const val INTENT_CT1DATA = "ct1data"
        const val INTENT_fenlei_ID = "fenlei_id"
    }
}
