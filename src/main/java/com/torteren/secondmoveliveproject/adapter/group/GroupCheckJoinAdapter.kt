/*
 * Lists a group's join applications in item_group_check_join rows, each with the applicant's nick
 * and avatar. Row, agree and reject taps are sent to itemListener with the application. The
 * adapter leaves the list as it is after a decision, so the listener must remove or reload the
 * items and notify.
 */
package com.torteren.secondmoveliveproject.adapter.group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.group.JoinGroupCheckBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** A group's join applications: the applicant, with agree and reject. */
class GroupCheckJoinAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * Typed as Any?, yet every element must be a JoinGroupCheckBean, because binding casts it and
     * throws otherwise.
     */
    var list: ArrayList<Any?> = ArrayList()
    var itemListener: ItemListener? = null

    interface ItemListener {
        fun onItemClick(bean: JoinGroupCheckBean)
        fun reject(bean: JoinGroupCheckBean)
        fun agree(bean: JoinGroupCheckBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_check_join, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position] as JoinGroupCheckBean
        holder.getTextView(R.id.tv_name).text = bean.nick
        ImageLoader.loadImage(bean.pic, holder.getImageView(R.id.iv_avatar))
        // With no itemListener set, all three taps do nothing.
        holder.itemView.setOnClickListener { itemListener?.onItemClick(bean) }
        holder.getView<android.view.View>(R.id.tv_agree).setOnClickListener { itemListener?.agree(bean) }
        holder.getView<android.view.View>(R.id.tv_reject).setOnClickListener { itemListener?.reject(bean) }
    }

    override fun getItemCount() = list.size
}
