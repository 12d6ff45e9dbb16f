/*
 * Starts a new local Server on a port it picks, from a temporary copy of the seed JSON rewritten
 * by edit, and points every Base URL at it, so each caller gets data with no earlier claims.
 */
package com.tellerel.core.activities

import com.elvonex.core.base.Base
import java.io.File
import server.Server

/** A backend stand-in of the test's own, from the seed changed by [edit], so claims start afresh. */
fun freshBackend(edit: (String) -> String = { it }) {
    val seed = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(edit(File("stubs/server/data.json").readText())) }
    val url = "http://127.0.0.1:" + Server(seed).start(0)
    Base.BASEURL = url
    Base.BASEURLV3 = "$url/api/app/v3/"
    Base.API_BASE_URL = url
}
