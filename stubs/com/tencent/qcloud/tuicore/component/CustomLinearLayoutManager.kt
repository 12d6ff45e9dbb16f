// Stand-in for the Tencent TUICore CustomLinearLayoutManager: a LinearLayoutManager (open, callers subclass it).
package com.tencent.qcloud.tuicore.component

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class CustomLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
}
