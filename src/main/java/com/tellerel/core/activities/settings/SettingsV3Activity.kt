package com.tellerel.core.activities.settings

import com.tellerel.core.activities.BaseActivity

/** A screen that the code only starts: it shows its title (the manifest label). */
class SettingsV3Activity : BaseActivity()
