/*
 * Shows circle visitors in rows inflated from item_circle_visitor, each with a name and a picture
 * loaded through ImageLoader.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.circle.VisitorBean
import com.torteren.secondmoveliveproject.utils.ImageLoader
import androidx.recyclerview.widget.RecyclerView

/** The visitors of a circle: each one's picture and name. */
class LookAtMeAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * The list is typed Any? and can be replaced, but every element must be a non-null
     * VisitorBean. Binding casts each element with as, which throws for null or for any other
     * type. After a change, callers must notify the adapter.
     */
    var list: ArrayList<Any?> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_visitor, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val visitor = list[position] as VisitorBean
        holder.getTextView(R.id.tv_name).text = visitor.nick
        ImageLoader.loadImage(visitor.pic, holder.getImageView(R.id.iv_avatar))
    }

    override fun getItemCount() = list.size
}
