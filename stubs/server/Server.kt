// Stand-in for the app's backend (the web API behind Base.BASEURL, BASEURLV3 and API_BASE_URL): a small
// HTTP server on 127.0.0.1 that answers from the seed stubs/server/data.json and keeps what the app
// changes (users, SMS sessions, claimed gift codes, the newbie gift, deletions) in memory.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import javax.imageio.ImageIO
import kotlin.concurrent.thread

const val SALT = "SIGN_SALT_PLACEHOLDER"
const val PAGE = 4

fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

/** One request: query, form, multipart and JSON body fields together. */
class Req(val path: String, val q: Map<String, String>, val base: String, val files: Map<String, ByteArray> = emptyMap()) {
    operator fun get(k: String) = q[k].orEmpty()
    fun int(k: String, d: Int = 0) = q[k]?.toIntOrNull() ?: d
    /** The app's httpSign rule: md5 of the joined fields + t + the salt. */
    fun signed(vararg fields: String) = q["sign"] == md5(fields.joinToString("") { this[it] } + this["t"] + SALT)
}

class Server(dataFile: File) {
    private val gson = Gson()
    /**
     * In this stub data.json is read once and never written: every change lives only in the maps
     * below and in this parsed seed, so a restart begins again from the seed.
     */
    private val seed = JsonParser().parse(dataFile.readText()).asJsonObject
    private val users = seed.list("users").toMutableList()
    private val sessions = HashMap<String, Pair<String, String>>() // SMS session id -> phone, code
    private val outbox = HashMap<String, String>() // phone -> last SMS code sent
    private val stock = HashMap<String, MutableList<String>>() // gift id -> codes left
    private val claims = LinkedHashMap<String, String>() // "uid/gift id" -> card number
    private val routes = HashMap<String, (Req) -> Any?>()
    private val reports = HashSet<String>() // install reports "uid/xinstallId"
    private val uploads = HashMap<String, ByteArray>() // "/img/upload/<name>" -> the uploaded bytes
    private var own = "" // this server's own base URL
    private var members = 0

    init {
        for (g in seed.list("games")) for (gift in g.list("gifts"))
            stock[gift.s("id")] = gift.arr("codes").map { it.asString }.toMutableList()
        routes()
    }

    /** Listens on 127.0.0.1:[port] (0 = any free port) and returns the port. */
    fun start(port: Int = 0): Int {
        val server = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
        own = "http://127.0.0.1:${server.localPort}"
        thread(isDaemon = true, name = "backend") {
            while (!server.isClosed) runCatching { server.accept() }.getOrNull()?.let { s -> thread(isDaemon = true) { runCatching { s.use(::exchange) } } }
        }
        return server.localPort
    }

    /**
     * One HTTP/1.1 exchange, then the connection closes (a raw socket, so a path like "//?ct=.." reaches the router too).
     * A proxy's absolute target ("GET http://host/path") is served as its path, so the JVM's HTTP proxy setting can send a fixed host here.
     */
    private fun exchange(s: Socket) {
        val input = DataInputStream(BufferedInputStream(s.getInputStream()))
        fun line() = generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toByte() }.toList().toByteArray().toString(Charsets.UTF_8).trimEnd('\r')
        val target = line().split(' ')[1].replace(Regex("^https?://[^/]*"), "")
        val headers = generateSequence { line().takeIf { it.isNotEmpty() } }.associate { it.substringBefore(':').lowercase() to it.substringAfter(':').trim() }
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0).also { input.readFully(it) }
        val (code, type, bytes) = try { serve(target, headers, body) } catch (e: Exception) { Triple(500, "text/plain", e.toString().toByteArray()) }
        s.getOutputStream().run {
            write("HTTP/1.1 $code ${if (code == 200) "OK" else "Error"}\r\nContent-Type: $type\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun serve(target: String, headers: Map<String, String>, body: ByteArray): Triple<Int, String, ByteArray> {
        val type = headers["content-type"].orEmpty()
        val q = LinkedHashMap<String, String>()
        val files = HashMap<String, ByteArray>()
        form(target.substringAfter('?', ""), q)
        when {
            type.contains("json") -> JsonParser().parse(String(body)).asJsonObject.entrySet()
                .forEach { (k, v): Map.Entry<String, JsonElement> -> q[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
            type.contains("multipart") -> multipart(body, type.substringAfter("boundary="), q, files)
            else -> form(String(body), q)
        }
        val path = target.substringBefore('?').replace(Regex("/+"), "/").trimEnd('/')
        val key = q["ct"]?.let { "$it/${q["ac"].orEmpty()}" } ?: if (path.startsWith("/img/")) "/img" else path
        val req = Req(path, q, "http://" + headers["host"], files)
        val out = synchronized(this) { routes[key]?.invoke(req) } ?: fail("未知接口 $key")
        // "@/" in the seed stands for this server's own address (images, pages)
        return when (out) {
            is ByteArray -> Triple(200, "image/png", out)
            is String -> Triple(200, "text/html; charset=utf-8", out.toByteArray())
            else -> Triple(200, "application/json; charset=utf-8", gson.toJson(out).replace("\"@/", "\"${req.base}/").toByteArray())
        }
    }

    private fun form(s: String?, into: MutableMap<String, String>) = s?.split('&')?.filter { '=' in it }?.forEach {
        into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    /** Text parts become fields; a file part becomes its file name, and its bytes go to [files]. */
    private fun multipart(body: ByteArray, boundary: String, into: MutableMap<String, String>, files: MutableMap<String, ByteArray>) =
        String(body, Charsets.ISO_8859_1).split("--$boundary").forEach { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            into[name] = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)?.also { files[name] = content } ?: String(content)
        }

    // ---- envelope and helpers ----
    private fun env(code: Int, data: Any?, msg: String, vararg extra: Pair<String, Any?>) = JsonObject().apply {
        addProperty("code", code)
        add("data", gson.toJsonTree(data))
        addProperty("message", msg)
        extra.forEach { (k, v) -> add(k, gson.toJsonTree(v)) }
    }

    private fun ok(data: Any?, vararg extra: Pair<String, Any?>) = env(1, data, "成功", *extra)
    private fun fail(msg: String, code: Int = 0) = env(code, null, msg)
    private fun badSign() = fail("签名错误")

    /** Page p (from 1) of a list and the page count. */
    private fun <T> page(all: List<T>, p: Int): Pair<List<T>, Int> {
        val max = maxOf(1, (all.size + PAGE - 1) / PAGE)
        return all.drop((p.coerceAtLeast(1) - 1) * PAGE).take(PAGE) to max
    }

    private fun user(token: String) = users.firstOrNull { token.isNotEmpty() && it.s("uid") == token }

    private fun newUser(vararg kv: Pair<String, String>): String {
        val u = JsonObject()
        kv.forEach { (k, v) -> u.addProperty(k, v) }
        val uid = md5(kv.joinToString { it.second } + System.nanoTime())
        u.addProperty("uid", uid)
        u.addProperty("nickname", "玩家" + uid.take(6))
        users += u
        return uid
    }

    private fun auth(r: Req, f: (JsonObject) -> Any?): Any? =
        if (!r.signed("uid")) badSign() else user(r["uid"])?.let(f) ?: fail("请先登录")

    /** A placeholder picture: one colour per path. */
    private fun png(path: String) = ByteArrayOutputStream().also {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(path.hashCode() or 0x404040); fillRect(0, 0, 96, 96) }
        ImageIO.write(img, "png", it)
    }.toByteArray()

    private fun html(title: String, body: String) = "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3>$body</body></html>"

    private fun on(key: String, f: (Req) -> Any?) { routes[key] = f }

    private val games get() = seed.list("games")
    private fun game(id: String) = games.firstOrNull { it.s("id") == id }
    private fun sortGames(sortId: String) = games.filter { sortId in it.s("sort").split(',') }

    /** A game as the list beans read it (Game1, Guanfangtuijian, YuYue). */
    private fun card(g: JsonObject) = JsonObject().apply {
        listOf("name", "icon", "point", "type", "size", "image").forEach { addProperty(it, g.s(it)) }
        addProperty("ref", g.s("id"))
        addProperty("picture", g.s("image"))
        addProperty("tuijianzhishu", g.s("point").toFloatOrNull() ?: 0f)
        add("biaoqian", g.get("biaoqian"))
    }

    /** A gift row for [uid]: remaining stock in percent, state "1" with the card number once claimed. */
    private fun giftRow(g: JsonObject, gift: JsonObject, uid: String) = gift.deepCopy().apply {
        remove("codes")
        val card = claims["$uid/${gift.s("id")}"]
        addProperty("gname", g.s("name"))
        addProperty("icon", g.s("icon"))
        addProperty("bfb", stock.getValue(gift.s("id")).size * 100 / maxOf(1, gift.arr("codes").size()))
        addProperty("state", if (card != null) "1" else "0")
        addProperty("card_no", card.orEmpty())
    }

    /** Logs in the user whose first field matches, else registers one with the fields; data is the uid. */
    private fun register(vararg kv: Pair<String, String>) =
        ok(users.firstOrNull { it.s(kv[0].first) == kv[0].second }?.s("uid") ?: newUser(*kv))

    private fun routes() {
        // app settings and pages
        on("app/config") { ok(seed["config"]) }
        on("app2022/config") { ok(seed["config"]) }
        on("app/launch") { ok(seed["launch"]) }
        on("app/about") { ok(seed["about"]) }
        on("app/language") { ok(seed["phone_codes"]) }
        on("app/main_dialog") { ok(seed["main_dialog"]) }
        on("app/h5_follow") { ok(mapOf("url" to "@/?ct=page&ac=follow")) }
        on("app/member_id") { r -> ok(r["member_id"].takeIf { it.isNotEmpty() && it != "0" } ?: (10000 + ++members).toString()) }
        on("app/update") { r ->
            val u = seed["update"].asJsonObject
            if (u.s("version_code").toLong() > r["version_code"].toLongOrNull() ?: 0) ok(u) else fail("已是最新版本")
        }
        for ((k, pg) in seed["pages"].asJsonObject.entrySet()) on(k) { html(pg.s("title"), pg.s("body")) }
        // In this stub a path with no uploaded bytes gets a generated 96×96 PNG in one colour from
        // the path's hash, not a stored picture.
        on("/img") { r -> uploads[r.path] ?: png(r.path) }
        on("news/show") { r -> seed.list("news").firstOrNull { it.s("id") == r["id"] }?.let { html(it.s("title"), it.s("content")) } }
        // In this stub the recharge page only shows the nickname and platform-coin balance; it
        // offers no way to pay.
        on("coin/") { r -> auth(r) { html("平台币充值", "<p>${it.s("nickname")}：平台币 ${it.s("ptb")}</p>") } as? String ?: html("请先登录", "") }
        val upload: (Req) -> Any? = { r -> auth(r) { uploads["/img/upload/" + r["image"]] = r.files.getValue("image"); ok("@/img/upload/" + r["image"]) } }
        on("upload/image", upload)
        on("upload/image2021", upload)
        on("/api/token.php") { r -> require(r["author"].isNotEmpty()); own }
        // This route exists only in this stub: since no SMS leaves the server, it hands back the
        // last code put in outbox for the phone, or an empty body.
        on("/outbox") { r -> outbox[r["phone"]].orEmpty() }
        on("xi/save_reg_params") { r -> if (r["xinstallId"].isEmpty()) "-1" else if (reports.add(r["uid"] + "/" + r["xinstallId"])) "1" else "0" }

        // home
        on("news/list") { r ->
            val all = seed.list("news").filter { r.int("classify_id") == 0 || it.s("classify_id") == r["classify_id"] }
                .map { n -> n.deepCopy().apply { remove("content"); addProperty("url", "@/?ct=news&ac=show&id=" + n.s("id")) } }
            env(200, page(all, r.int("p", 1)).first, "成功", "page" to r.int("p", 1), "total" to all.size)
        }
        val home: (Req) -> Any = {
            val sorts = seed.list("sorts")
            ok(mapOf(
                "slide" to seed["slides"], "gongneng" to seed["gongneng"],
                "tuijian" to games.filter { it.s("tui") == "1" }.map(::card),
                "fenlei" to sorts.map { s -> s.deepCopy().apply { addProperty("ref", s.s("id")) } },
                "game" to sorts.map { s -> sortGames(s.s("id")).map(::card) },
                // an official pick opens a game list (gotoRef_list): its ref is the game's first category
                "guanfangtuijian" to games.filter { it.s("guanfang") == "1" }.map { g -> card(g).apply { addProperty("ref", g.s("sort").substringBefore(',')) } }
            ))
        }
        on("home/recom", home)
        on("app2022/home") { r -> if (r.signed("uid")) home(r) else badSign() }
        on("home/others") { r ->
            val (list, max) = page(games.filter { r.int("type") == 0 || r["type"] in it.s("sort").split(',') }.map(::card), r.int("p", 1))
            ok(mapOf("list" to list, "p" to r.int("p", 1), "max_p" to max))
        }
        on("douyin/auth_code") { r ->
            if (r["code"].isEmpty()) fail("授权失败") else user(r["token"])?.let { it.addProperty("douyin", r["code"]); ok(it.s("uid")) }
                ?: register("douyin" to r["code"])
        }

        // games, gifts and servers
        on("game/sort") { ok(seed.list("sorts").map { mapOf("id" to it.s("id"), "name" to it.s("name")) }) }
        on("game/rank") { r -> ok(sortGames(r["sort_id"]).sortedByDescending { if (r.int("type") == 0) it.s("hot").toInt() else it.s("date").replace("-", "").toInt() }.map(::card)) }
        on("game/yuyue") { r -> if (r.signed("uid")) ok(games.filter { it.s("yuyue") == "1" }.map(::card)) else badSign() }
        on("server/list") { r ->
            val all = seed.list("servers").filter { r.int("type") == 0 || it.s("type") == r["type"] }.map { sv ->
                val g = game(sv.s("gid"))!!
                mapOf("game_id" to g.s("id"), "name" to g.s("name"), "icon" to g.s("icon"), "server_name" to sv.s("server_name"),
                    "time" to sv.s("time"), "imgs" to g["imgs"], "biaoqian" to g["biaoqian"])
            }
            paged(all, r)
        }
        on("gift/game") { r ->
            if (!r.signed("uid")) badSign() else game(r["gid"])?.let { g ->
                ok(mapOf("gift" to g.list("gifts").map { giftRow(g, it, r["uid"]) }, "home_ad" to listOf(mapOf("id" to g.s("id"), "icon" to g.s("icon")))))
            } ?: fail("游戏不存在")
        }
        on("gift/get") { r ->
            auth(r) { u ->
                val key = u.s("uid") + "/" + r["id"]
                val left = stock[r["id"]]
                when {
                    left == null -> fail("礼包不存在")
                    key in claims -> fail("您已领取过该礼包")
                    left.isEmpty() -> fail("礼包已领完")
                    else -> ok(left.removeAt(0).also { claims[key] = it })
                }
            }
        }
        on("gift/my") { r ->
            auth(r) { u ->
                val mine = games.flatMap { g -> g.list("gifts").filter { "${u.s("uid")}/${it.s("id")}" in claims }.map { g to it } }
                    .filter { r.int("gid") == 0 || it.first.s("id") == r["gid"] }.map { (g, gift) -> giftRow(g, gift, u.s("uid")) }
                paged(mine, r)
            }
        }
        on("gift/del") { r -> auth(r) { u -> if (claims.remove(u.s("uid") + "/" + r["id"]) != null) ok(null) else fail("礼包不存在") } }
        on("gift/center") { r ->
            if (!r.signed("uid")) badSign() else {
                val all = games.filter { it.list("gifts").isNotEmpty() && r["key"] in it.s("name") }
                    .map { mapOf("id" to it.s("id"), "name" to it.s("name"), "icon" to it.s("icon"), "gift_num" to it.list("gifts").size) }
                paged(all, r)
            }
        }

        // users
        on("sms/send") { r ->
            when {
                !r.signed("phone") -> badSign()
                r["phone"].length < 11 -> fail("手机号格式错误")
                else -> {
                    val code = (1000..9999).random().toString()
                    val session = md5(r["phone"] + code + System.nanoTime())
                    sessions[session] = r["phone"] to code
                    // In this stub no SMS is sent; the code is kept only in the session and in
                    // outbox.
                    outbox[r["phone"]] = code
                    ok(mapOf("reg" to if (users.any { it.s("phone") == r["phone"] }) 1 else 0, "sessionid" to session))
                }
            }
        }
        on("user/reg_phone") { r ->
            if (sessions[r["sessionid"]] != r["phone"] to r["code"]) fail("验证码错误")
            else { sessions.remove(r["sessionid"]); register("phone" to r["phone"], "passwd" to r["passwd"], "invite" to r["invite"]) }
        }
        on("user/reg_name") { r ->
            when {
                !r.signed("user_name", "passwd") -> badSign()
                r["user_name"].length < 6 || r["passwd"].length < 6 -> fail("用户名或密码不能小于6位")
                users.any { it.s("user_name") == r["user_name"] } -> fail("用户名已存在")
                else -> ok(newUser("user_name" to r["user_name"], "passwd" to r["passwd"], "invite" to r["invite"]))
            }
        }
        on("user/check_reg") { r -> if (users.any { r["token"].isNotEmpty() && it.s("qqwx") == r["token"] }) ok(null) else fail("未注册") }
        on("user/login_qqwx") { r -> if (r["token"].isEmpty()) fail("授权失败") else register("qqwx" to r["token"], "passwd" to r["passwd"]) }
        // In this stub any non-empty access_token is taken as the one-tap identity; it is not
        // checked with the number-auth service.
        on("user/one_key_login") { r ->
            val token = r["access_token"]
            val old = users.firstOrNull { token.isNotEmpty() && it.s("onekey") == token }
            val pw = md5(token + System.nanoTime()).take(8)
            gson.toJson(when {
                token.isEmpty() -> mapOf("code" to 0, "msg" to "token无效")
                old != null -> mapOf("code" to 1, "msg" to "登录成功", "data" to mapOf("token" to old.s("uid")))
                else -> mapOf("code" to 1, "msg" to "注册成功", "data" to mapOf("token" to newUser("onekey" to token, "passwd" to pw), "passwd" to pw))
            })
        }
        val center: (Req) -> Any? = { r -> auth(r) { u -> ok(u.deepCopy().apply { listOf("passwd", "small", "discuss", "notices", "gold").forEach { remove(it) } }) } }
        on("user/center", center)
        on("app2022/user_center", center)
        on("user/assets") { r -> auth(r) { ok(mapOf("ptb" to it.s("ptb"), "coin" to it.s("coin"), "gift_num" to claims.keys.count { k -> k.startsWith(it.s("uid") + "/") })) } }
        on("user/safety") { r -> auth(r) { ok(mapOf("phone" to it.s("phone"), "email" to it.s("email"), "user_name" to it.s("user_name"))) } }
        on("user/address") { r -> auth(r) { it.addProperty("address", r["address"]); ok(null) } }
        on("sms/send_uid") { r ->
            auth(r) { u ->
                if (u.s("phone").isEmpty()) fail("未绑定手机") else {
                    // In this stub no SMS is sent and no session is made; the new code is kept
                    // only in outbox.
                    outbox[u.s("phone")] = (1000..9999).random().toString()
                    ok("验证码已发送至" + u.s("phone").replaceRange(3, 7, "****"))
                }
            }
        }
        // In this stub no email is sent and no code is made; only the confirmation text comes
        // back.
        on("email/send_uid") { r -> auth(r) { u -> if (u.s("email").isEmpty()) fail("未绑定邮箱") else ok("验证码已发送至" + u.s("email")) } }
        on("small/list") { r -> auth(r) { ok(it.arr("small")) } }
        on("small/main") { r -> auth(r) { u -> u.arr("small").forEach { it.asJsonObject.addProperty("main", if (it.s("id") == r["id"]) 1 else 0) }; ok(null) } }
        on("small/del") { r -> auth(r) { if (del(it.arr("small"), r["id"])) ok(null) else fail("小号不存在") } }
        on("discuss/my") { r -> auth(r) { u -> paged(u.arr("discuss").toList(), r) } }
        on("discuss/del") { r -> auth(r) { if (del(it.arr("discuss"), r["id"])) ok(null) else fail("评论不存在") } }
        on("notice/has_new") { r -> auth(r) { u -> ok(u.arr("notices").any { it.s("read") != "1" }) } }
        on("notice/list") { r -> auth(r) { u -> paged(u.arr("notices").toList(), r) } }
        on("notice/read") { r -> auth(r) { u -> u.arr("notices").firstOrNull { it.s("id") == r["id"] }?.let { it.asJsonObject.addProperty("read", "1"); ok(null) } ?: fail("消息不存在") } }
        on("notice/del") { r -> auth(r) { if (del(it.arr("notices"), r["id"])) ok(null) else fail("消息不存在") } }
        on("task/top") { r -> auth(r) { ok(mapOf("coin" to it.s("coin"), "nickname" to it.s("nickname"))) } }
        on("coin/detail") { r -> auth(r) { u -> paged(u.arr("gold").toList(), r) } }
        on("coin/zhongjiang") { r -> if (r.signed("uid")) ok(seed["zhongjiang"]) else badSign() }
        on("weal/function") { r -> if (r.signed("uid")) ok(seed["weal_function"]) else badSign() }
        on("weal/huodong") { r -> if (r.signed("uid")) ok(seed["weal_huodong"]) else badSign() }
        on("live/user") { r -> auth(r) { ok(mapOf("user_id" to "im_" + it.s("uid").take(10), "user_sig" to md5(it.s("uid") + SALT))) } }
        on("live/rooms") { ok(seed["live"]) }
        on("activity/get_newbie_gift") { r ->
            val gift = seed["newbie_gift"]?.toString()
            val u = user(r["u"])
            when {
                gift == null -> fail("活动未开启", 1)
                r["do"] != "1" -> env(0, gift, "成功")
                u == null -> fail("请先登录", 1)
                u.s("newbie_received") == "1" -> fail("您已领取过新人礼包", 1)
                else -> { u.addProperty("newbie_received", 1); env(0, gift, "领取成功") }
            }
        }
        on("app2022/cpl_user_info") { r ->
            user(r["uid"])?.let { ok(gson.toJson(mapOf("hide_coupon_entry" to (it.s("hide_coupon_entry") == "true"), "is_newbie_gift_received" to (it.s("newbie_received").toIntOrNull() ?: 0)))) }
                ?: fail("用户不存在")
        }
    }

    /** Page p of [all] in the Codes envelope; an empty page says so in the message. */
    private fun paged(all: List<*>, r: Req): JsonObject {
        val (list, max) = page(all, r.int("p", 1))
        return env(1, list, if (list.isEmpty()) "暂无数据" else "成功", "p" to r.int("p", 1), "max_p" to max)
    }

    private fun del(a: JsonArray, id: String) = a.firstOrNull { it.s("id") == id }?.let { a.remove(it) } ?: false
}

fun JsonObject.arr(k: String): JsonArray = getAsJsonArray(k) ?: JsonArray().also { add(k, it) }
fun JsonElement.s(k: String): String = asJsonObject.get(k)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }.orEmpty()
fun JsonElement.list(k: String): List<JsonObject> = (asJsonObject.get(k) as? JsonArray)?.map { it.asJsonObject }.orEmpty()

/** Runs the backend alone: `server.ServerKt [port]` from the project dir. */
fun main(args: Array<String>) {
    val port = Server(File("stubs/server/data.json")).start(args.firstOrNull()?.toInt() ?: 0)
    println("backend on http://127.0.0.1:$port/")
    Thread.currentThread().join() // the server's threads are daemons
}
