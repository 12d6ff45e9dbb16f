// Stand-in for GSYVideoPlayer's GSYVideoManager, the global video player manager. This app has no
// video player view, so nothing is ever playing and pausing has nothing to stop.
package com.shuyu.gsyvideoplayer

object GSYVideoManager {
    @JvmStatic
    fun onPause() {
    }
}
