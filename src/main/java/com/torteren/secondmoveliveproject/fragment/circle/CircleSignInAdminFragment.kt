/*
 * Shows sign-in counts in one padded TextView. The data comes either from setData or from a "data"
 * Serializable argument, and subclasses change only the wording, through describe.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torteren.secondmoveliveproject.bean.circle.CircleSignInInfoBean

/** The owner's page of a circle's sign-ins: all its sign-ins and its members. */
open class CircleSignInAdminFragment : Fragment() {
    private var text: TextView? = null
    private var info: CircleSignInInfoBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): TextView {
        text = TextView(requireContext()).apply { setPadding(32, 32, 32, 32) }
        // Data given to setData before the view existed wins over the argument. setData is called
        // again here because its earlier call found no TextView to write to.
        setData(info ?: arguments?.getSerializable("data") as CircleSignInInfoBean?)
        return text!!
    }

    fun setData(bean: CircleSignInInfoBean?) {
        info = bean
        // A null bean is stored but leaves the current text unchanged. Before onCreateView, text
        // is null, so only info is kept.
        if (bean != null) text?.text = describe(bean)
    }

    protected open fun describe(bean: CircleSignInInfoBean) = "圈内签到 ${bean.signCount} 次 · 成员 ${bean.memberCount} 人"
}
