/*
 * Server base URLs: two are persisted through MMKVUtils with defaults, and one is held in memory
 * only.
 */
package com.elvonex.core.base

import com.elvonex.core.MMKVUtils

object Base {
    var BASEURL: String by MMKVUtils("base","http://www.app-host.example/")
    var BASEURLV3: String by MMKVUtils("basev3","http://www.app-host.example/api/app/v3/")
    var API_BASE_URL: String = "https://api.app-host.example"
}
