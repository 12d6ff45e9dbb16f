/*
 * Plain data holders that Gson fills from server JSON. Field names must match the JSON keys, so
 * renaming a field breaks parsing unless a serialized name is added. Every parameter has a
 * default, which gives each class a no-arg constructor, so a missing key keeps its default while
 * an explicit JSON null still sets null. The empty classes carry no fields, so Gson fills nothing
 * into them.
 */
package com.elvonex.core.beans

import com.google.gson.JsonArray

// Beans with the server's field names; only the fields that the code reads, binds or constructs.

class Gift(
    var id: String = "",
    var cardname: String = "",
    var content: String = "",
    var icon: String = "",
    var gname: String = "",
    var create_time: String? = null,
    var end_time: String? = null,
    var bfb: Int = 0,
    var state: String = "",
    var status: String = "",
    var card_no: String = ""
)

/** A game's gifts with its ads (GameRequest.gameGift). */
class GameGift(var gift: ArrayList<Gift>? = null, var home_ad: ArrayList<Slide>? = null)

/**
 * One open-server entry; a missing imgs or biaoqian key leaves an empty list.
 */
class ServerV3(
    var game_id: String = "",
    var name: String = "",
    var icon: String = "",
    var server_name: String = "",
    var time: String = "",
    var imgs: ArrayList<String> = arrayListOf(),
    var biaoqian: ArrayList<String> = arrayListOf()
)

/**
 * An element of the list that GameRequest.yuyue delivers.
 */
class YuYue(var name: String = "", var icon: String = "", var biaoqian: ArrayList<String> = arrayListOf())

/**
 * One ranking category; id is what GameRequest.rank sends as sort_id.
 */
class Sort(var id: String = "", var name: String = "")

class News(var id: String = "", var title: String = "", var image: String = "", var url: String = "")

/**
 * The whole home payload; game is a list of game lists, one inner list per group.
 */
class HomeV3(
    var slide: ArrayList<Slide> = arrayListOf(),
    var gongneng: ArrayList<GongNeng> = arrayListOf(),
    var tuijian: ArrayList<Game1> = arrayListOf(),
    var game: ArrayList<ArrayList<Game1>> = arrayListOf(),
    var fenlei: ArrayList<Fenlei> = arrayListOf(),
    var guanfangtuijian: ArrayList<Guanfangtuijian> = arrayListOf()
)

/**
 * It has no fields, so anything parsed into it is dropped.
 */
class HomeOthers

/**
 * A banner entry, also used for a game's home_ad list.
 */
class Slide(var id: String = "", var icon: String = "")

/**
 * The game entry shared by the home sections and the lists from GameRequest.rank.
 */
class Game1(
    var ref: String = "",
    var biaoqian: ArrayList<String> = arrayListOf(),
    var name: String = "",
    var icon: String = "",
    var point: String = "",
    var type: String = "",
    var image: String = ""
)

/**
 * Also used on its own as HomeV3MultiItem.fenlei1.
 */
class Fenlei(var id: String = "", var name: String = "", var icon: String = "", var ref: String = "")

class GongNeng(var name: String = "", var icon: String = "")

/**
 * tuijianzhishu is a Float, so it may be fractional; point and size arrive as strings.
 */
class Guanfangtuijian(
    var ref: String = "",
    var name: String = "",
    var picture: String = "",
    var point: String = "",
    var type: String = "",
    var size: String = "",
    var tuijianzhishu: Float = 0f
)

/**
 * An element of the list that LiveRequest.rooms delivers.
 */
class LiveRoomBean(var room_id: String = "", var status: String = "", var name: String = "")

/**
 * type and login are Ints; entries reach the welfare page through WealCodes<Nav>.
 */
class Nav(var name: String = "", var url: String = "", var type: Int = 0, var login: Int = 0)

/**
 * A name paired with a code string.
 */
class PhoneCodeBean(var name: String = "", var code: String = "")

/**
 * The data of the SMS send answer that getCodeByPhoneLoginBody hands on.
 */
class SmsResult(var reg: Int = 0, var sessionid: String = "")

/** The app's config (AppRequest.appConfig): the login and live switches and the language list, as MyApplication stores them. */
class AppConfig(
    var qq_login: Int = 0,
    var wx_login: Int = 0,
    var im_open: Int = 0,
    var language_config: JsonArray = JsonArray()
)
/**
 * These field-less types serve as response data in Bodies.kt, so whatever the server sends, they
 * arrive empty.
 */
class Launch
class AboutInfo
class UpdateAppBean
class SmallAccountGame
class UserCenter
class WealDoing
class MyAssets
class Discuss
class Game
class Notice
class TaskTop
class GoldDetail
class SafetyV3
