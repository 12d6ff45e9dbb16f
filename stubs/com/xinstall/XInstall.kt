// Stand-in for the Xinstall attribution SDK (com.xinstall.XInstall). No attribution service is
// reachable here: registrations are only counted, and the install parameters are "unavailable"
// unless a test or run sets `installData` (what the service would know about this install).
package com.xinstall

import com.xinstall.listener.XInstallListener
import com.xinstall.model.XAppData
import com.xinstall.model.XAppError

object XInstall {
    @JvmField var installData: XAppData? = null
    /** Registrations reported so far. */
    @JvmField var registrations = 0

    @JvmStatic
    fun reportRegister() { registrations++ }

    @JvmStatic
    fun getInstallParam(listener: XInstallListener) {
        val d = installData
        if (d != null) listener.onInstallFinish(d, null)
        else listener.onInstallFinish(null, XAppError())
    }
}
