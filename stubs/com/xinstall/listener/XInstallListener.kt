// Stand-in for the Xinstall attribution SDK (com.xinstall.listener): the install-parameter answer.
package com.xinstall.listener

import com.xinstall.model.XAppData
import com.xinstall.model.XAppError

interface XInstallListener {
    fun onInstallFinish(data: XAppData?, error: XAppError?)
}
