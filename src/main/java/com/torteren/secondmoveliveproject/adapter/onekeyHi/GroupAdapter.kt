/*
 * Lists one-key greeting groups, each row one line built from its items by
 * OneKeyHiTextAdapter.describe. Outside edit mode a tap hands the group to listener. In edit mode
 * a tap marks that row, redraws all rows and reports the change.
 */
package com.torteren.secondmoveliveproject.adapter.onekeyHi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean

/** The greeting groups: a tap picks a group, or in edit mode selects it (selectedPosition, -1 for none). */
class GroupAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<OneKeyHiGroupBean>()
    var listener: GroupAdapterListener? = null
    var isEditMode = false
    var selectedPosition = -1

    interface GroupAdapterListener {
        fun onGroupSelected(bean: OneKeyHiGroupBean)
        fun onSelectionChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_one_key_hi, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        // Items are joined with two spaces, so text "hi", a voice and an image give "hi  [语音]
        // [图片]"; a group's list must not be null.
        holder.getTextView(R.id.tv_content).text = bean.list.joinToString("  ") { OneKeyHiTextAdapter.describe(it) }
        // The mark shows only in edit mode, so turning edit mode off hides it even while
        // selectedPosition still holds a row.
        holder.itemView.isSelected = isEditMode && position == selectedPosition
        holder.itemView.setOnClickListener {
            if (isEditMode) {
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                listener?.onSelectionChanged()
            } else {
                listener?.onGroupSelected(bean)
            }
        }
    }

    override fun getItemCount() = list.size
}
