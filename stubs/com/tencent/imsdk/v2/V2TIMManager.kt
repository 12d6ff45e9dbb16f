// Stand-in for Tencent's IM SDK (com.tencent.imsdk.v2; its AAR is native-only). No IM service is
// reachable here: login fails unless a test or run sets `online`, and a group exists only when a
// test or run adds its id to `groups`.
package com.tencent.imsdk.v2

class V2TIMGroupInfoResult(val resultCode: Int)

class V2TIMGroupManager internal constructor() {
    fun getGroupsInfo(groupIDList: List<String?>, callback: V2TIMValueCallback<MutableList<V2TIMGroupInfoResult>>) {
        if (V2TIMManager.loginUser == null) return callback.onError(6014, "not logged in")
        callback.onSuccess(groupIDList.mapTo(mutableListOf()) {
            if (it in V2TIMManager.groups) V2TIMGroupInfoResult(0)
            else V2TIMGroupInfoResult(10010)
        })
    }
}

class V2TIMManager private constructor() {
    /**
     * The userSig is ignored here, while Tencent's IM service checks it against the user ID before
     * a login succeeds.
     */
    fun login(userID: String, userSig: String, callback: V2TIMCallback) {
        if (!online) return callback.onError(6012, "IM service unavailable")
        loginUser = userID
        callback.onSuccess()
    }

    companion object {
        /** Whether the IM service answers; set only by a test or run. */
        @JvmField var online = false
        /** Ids of the groups that exist; added only by a test or run. */
        @JvmField val groups = mutableSetOf<String>()
        /** The signed-in IM user. */
        @JvmField var loginUser: String? = null
        private val instance = V2TIMManager()
        private val groupManager = V2TIMGroupManager()

        @JvmStatic fun getInstance() = instance
        @JvmStatic fun getGroupManager() = groupManager
    }
}
