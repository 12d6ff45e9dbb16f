/*
 * Handles a tap on a live-room item. Once startLogin(adapter.fragment) returns true, it checks the
 * MMKVConsts.imOpen flag and the item's status and room_id. It then asks the Tencent IM group
 * manager for info on the one group whose id is room_id. A result code of 0 opens LiveActivity for
 * that room, and any other code shows a toast. An error callback also shows a toast and resets the
 * login.
 */
package com.tellerel.core.fragments.v3

import android.util.Log
import android.view.View
import com.elvonex.core.constUid
import com.elvonex.core.beans.LiveRoomBean
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.startLogin
import com.tellerel.core.utils.toast
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.collections.arrayListOf

internal class ConvertClickListener(private val adapter: LiveFragment.Adapter, private val item:  LiveRoomBean): View.OnClickListener {

    override fun onClick(view: View?) {
        if(startLogin(adapter.fragment)){
            if(!MMKVConsts.imOpen){
                "未配置直播参数".toast()
                return
            }
            // The click is rejected when the status is not "1" or room_id is blank.
            if(item.status!="1" ||item.room_id.isNullOrBlank()){
                "该房间暂未开播".toast()
                return
            }
            // The request holds a single id, so only the first result is read. A null result list
            // does nothing.
            V2TIMManager.getGroupManager().getGroupsInfo(arrayListOf(item.room_id), object : V2TIMValueCallback<MutableList<V2TIMGroupInfoResult>> {
                override fun onSuccess(results: MutableList<V2TIMGroupInfoResult>?) {
                    results?.let {
                        Log.e("TUIUtils群聊", "onSuccess: ${results[0].resultCode}", )
                        if(results[0].resultCode==0){
                            // The callback arrives later. If the fragment has lost its context by
                            // then, the room is not opened.
                            LiveActivity.start(adapter.fragment.context ?: return, item.room_id )
                        }else{
                            "进入直播间失败".toast()
                        }

                    }

                }

                override fun onError(code: Int, desc: String?) {
                    Log.e("TUIUtils群聊", "onError: $code   $desc", )
                    "登录失效，请重新登录".toast()
                    // Any query error clears the stored uid and, while the page is still open, sends the
                    // user to phone login.
                    constUid=""
                    internalStartActivity(adapter.fragment.activity ?: return, PhoneLoginActivity::class.java, arrayOf())
                }

            })

        }

    }

}
