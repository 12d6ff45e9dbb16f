// Stand-in for Umeng's social SDK (com.umeng.socialize.media): a web link to share and its thumbnail.
package com.umeng.socialize.media

import android.content.Context

class UMImage(context: Context, val url: String)

class UMWeb(val url: String) {
    var title: String? = null
    var description: String? = null
    var thumb: UMImage? = null
}
