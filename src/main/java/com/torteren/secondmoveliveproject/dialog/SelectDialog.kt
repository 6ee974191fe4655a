/*
 * Inflates its binding during construction and sets it as content. setData then rebuilds the item
 * list from strings, one clickable TextView per entry.
 */
package com.torteren.secondmoveliveproject.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.torteren.secondmoveliveproject.databinding.DialogSelectBinding

/** Lists choices under a title; a tap closes it and hands the choice on. */
open class SelectDialog(context: Context) : Dialog(context) {
    /**
     * Declared before init, so Kotlin initializes it first and init can set its root as content.
     */
    val binding = DialogSelectBinding.inflate(layoutInflater)
    var listener: OnSelectListener? = null

    init {
        setContentView(binding.root)
    }

    fun setData(list: List<String>) {
        // Clearing first makes repeated calls replace the items instead of appending to them. An
        // empty list leaves no items, only the title.
        binding.llItems.removeAllViews()
        for (item in list) {
            val view = TextView(context)
            view.text = item
            view.textSize = 16f
            // These padding values are raw pixels, so the spacing shrinks on denser screens.
            view.setPadding(48, 36, 48, 36)
            view.setOnClickListener {
                // Dismiss runs before onSelected, so the dialog is already closing when the choice
                // is handed on. Duplicate strings each get their own row and report the same
                // value.
                dismiss()
                onSelected(item)
            }
            binding.llItems.addView(view)
        }
    }

    protected open fun onSelected(item: String) {
        listener?.onSelect(item)
    }

    interface OnSelectListener {
        fun onSelect(bean: String)
    }
}
