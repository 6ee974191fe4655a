/*
 * Same page as CircleSignInAdminFragment, but its text reports only the member's own sign-in
 * count.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** A member's page of a circle's sign-ins: the member's own. */
class CircleSignInMemberFragment : CircleSignInAdminFragment() {
    override fun describe(bean: CircleSignInInfoBean) = "我已签到 ${bean.mySignCount} 次"
}
