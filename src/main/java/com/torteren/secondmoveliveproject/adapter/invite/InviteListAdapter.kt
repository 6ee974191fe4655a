/*
 * Shows the invitees in item_invite rows; one list serves both tabs, and isLeftTab only changes
 * the label before the amount.
 */
package com.torteren.secondmoveliveproject.adapter.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.InviteBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** The invitees: each one's picture, nick, and what they brought in (recharges on the left tab, earnings on the right). */
class InviteListAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<InviteBean.Invitee>()
    /**
     * Read at bind time, so after switching tabs the caller must notify the adapter for the rows
     * to relabel.
     */
    var isLeftTab = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_invite, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val bean = list[position]
        holder.getTextView(R.id.tv_name).text = bean.nick
        // On the left tab a money of "30" reads "充值 30", on the right "收益 30"; a null money prints
        // as "null".
        holder.getTextView(R.id.tv_money).text = (if (isLeftTab) "充值 " else "收益 ") + bean.money
        ImageLoader.loadImage(bean.pic, holder.getImageView(R.id.iv_avatar))
    }

    override fun getItemCount() = list.size
}
