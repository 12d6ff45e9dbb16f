package com.elvonex.core.beans

/** The server's envelope. Every parameter has a default so Gson builds it through the no-arg constructor. */
class Code<T>(
    var code: Int = 0,
    var data: T? = null,
    var message: String = "",
    var page: Int? = null,
    var total: Int? = null
)

/** A paged list envelope. */
class Codes<T>(
    var code: Int = 0,
    var p: Int = 1,
    var max_p: Int = 1,
    var data: ArrayList<T> = arrayListOf(),
    var message: String = ""
)

/** The welfare page's envelope: the function entries as a list. */
class WealCodes<T>(var code: Int = 0, var data: ArrayList<T> = arrayListOf(), var message: String = "")
