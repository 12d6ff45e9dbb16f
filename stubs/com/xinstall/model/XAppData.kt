// Stand-in for the Xinstall attribution SDK (com.xinstall.model): the install's channel data.
package com.xinstall.model

class XAppData {
    var channelCode = ""
    var extraData = ""
    var timeSpan = ""
    var xinstallId = ""
}

class XAppError
