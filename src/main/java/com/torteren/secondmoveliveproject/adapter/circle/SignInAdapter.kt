/*
 * Shows a circle's sign-in posts in item_circle_sign_in rows and passes every tap to
 * itemActionListener: a tap on the whole row, on the like label or on the more label. The adapter
 * never changes a post itself. The listener updates the bean or the list and then tells the
 * adapter to redraw. With no listener set, taps do nothing.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.circle.CircleDynamicBean

/** The sign-in posts of a circle: author, text, a like button with the count, and "更多". */
class SignInAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<CircleDynamicBean>()
    var itemActionListener: OnItemActionListener? = null

    /**
     * Replaces the contents in place and keeps the same list object; the rows redraw only once the
     * caller notifies the adapter.
     */
    fun setList(items: List<CircleDynamicBean>) {
        list.clear()
        list.addAll(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_sign_in, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        holder.getTextView(R.id.tv_name).text = bean.nick
        holder.getTextView(R.id.tv_content).text = bean.content
        // For action 1 and laudCount 12 the label reads "已赞 12"; for action 0 it reads "赞 12".
        holder.getTextView(R.id.tv_like).text = (if (bean.action != 0) "已赞 " else "赞 ") + bean.laudCount
        holder.itemView.setOnClickListener { itemActionListener?.onItemClicked(holder.adapterPosition, bean) }
        holder.getView<View>(R.id.tv_like).setOnClickListener {
            // Passes the state to switch to, so a post not yet liked (action 0) gives true; the
            // position is read at tap time, so it follows moves.
            itemActionListener?.onLikeToggled(holder.adapterPosition, bean.action == 0)
        }
        holder.getView<View>(R.id.tv_more).setOnClickListener { itemActionListener?.onMoreClicked(bean) }
    }

    override fun getItemCount() = list.size

    interface OnItemActionListener {
        fun onItemClicked(position: Int, bean: CircleDynamicBean)
        fun onLikeToggled(position: Int, liked: Boolean)
        fun onMoreClicked(bean: CircleDynamicBean)
    }
}
