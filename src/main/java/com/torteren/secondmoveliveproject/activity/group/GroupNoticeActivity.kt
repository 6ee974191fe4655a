package com.torteren.secondmoveliveproject.activity.group

import com.torteren.secondmoveliveproject.base.PlainScreenActivity

/** The group notice screen, opened from GroupManageActivity with the group under "data". */
class GroupNoticeActivity : PlainScreenActivity()
