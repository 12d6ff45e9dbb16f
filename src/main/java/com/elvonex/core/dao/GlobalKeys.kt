/*
 * Constant string keys shared across the app. The plain vals are read at runtime, while the const
 * vals are inlined where they are used at compile time.
 */
package com.elvonex.core.dao

object GlobalKeys {
    val TYPE: String = "type"
    val GAMEACTIVITY: String = "gameactivity"
    val UID: String = "uid"
    val LINK: String = "link"
    val ADUO_TOKEN: String = "aduoToken"
    val TITLE: String = "title"
    val FILE_DIR: String = "files"
    val IMAGE_DIR: String = "images"
    val ADDRESS: String = "address"
    val PET_NAME: String = "pet_name"
    /**
     * This holds the same text that httpSign appends as its salt.
     */
    val KEY: String = "SIGN_SALT_PLACEHOLDER"
    val PHONE: String = "phone"
    val EMAIL: String = "email"

    const val GAME_ID = "GAME_ID"
    const val SELECT = "select"

    const val NEWBIE_GIFT = "newbieGift"

    const val FULL_SCREEN = "full_screen"
}
