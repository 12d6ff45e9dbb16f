// Stand-in for Umeng's social SDK (com.umeng.socialize): the platforms the app signs in with and shares to.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { QQ, WEIXIN, WEIXIN_CIRCLE }
