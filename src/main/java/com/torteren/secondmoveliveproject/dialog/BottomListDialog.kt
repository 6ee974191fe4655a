/*
 * Reuses SelectDialog's list and routes a chosen item to onPayTypeSelectListener rather than
 * listener.
 */
package com.torteren.secondmoveliveproject.dialog

import android.content.Context
import android.view.Gravity

/** The choices of a SelectDialog as a sheet at the bottom of the screen. */
class BottomListDialog(context: Context) : SelectDialog(context) {
    var onPayTypeSelectListener: OnPayTypeSelectListener? = null

    init {
        // Dialog creates its window during construction, so the bottom gravity set here holds for
        // every show.
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Overrides without calling super, so SelectDialog's listener is never notified by this
     * dialog.
     */
    override fun onSelected(item: String) {
        onPayTypeSelectListener?.onPayTypeSelected(item)
    }

    interface OnPayTypeSelectListener {
        fun onPayTypeSelected(type: String)
    }
}
