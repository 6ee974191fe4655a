/*
 * Binds CircleGuardBean entries into rows inflated from item_circle_guard. Each row shows the
 * nick, the intimacy as text and the picture, loaded through ImageLoader. The list is public and
 * filled by callers, and the adapter only reads it.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.circle.CircleGuardBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** The guards below the first three: each one's picture, nick and intimacy. */
class GuardAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * After filling or changing this list, callers must notify the adapter before rows update.
     */
    val list = ArrayList<CircleGuardBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_guard, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val guard = list[position]
        holder.getTextView(R.id.tv_name).text = guard.nick
        // toString is needed because text takes a CharSequence, not a number.
        holder.getTextView(R.id.tv_intimacy).text = guard.intimacy.toString()
        // pic is passed as it is, and ImageLoader gets only the picture and the target view.
        ImageLoader.loadImage(guard.pic, holder.getImageView(R.id.iv_avatar))
    }

    override fun getItemCount() = list.size
}
