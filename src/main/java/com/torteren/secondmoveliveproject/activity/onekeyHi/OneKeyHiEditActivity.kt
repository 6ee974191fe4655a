package com.torteren.secondmoveliveproject.activity.onekeyHi

import com.torteren.secondmoveliveproject.base.PlainScreenActivity

/** Adds a greeting item, opened from OneKeyHiGroupSetActivity with the tab index under "select_menu". */
class OneKeyHiEditActivity : PlainScreenActivity()
