/*
 * Shows EquityItem entries in rows inflated from item_circle_equity, each with an icon and a name.
 * Callers fill the public list directly and must notify the adapter afterwards.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder

/** What a guard gets: an icon and a name each. */
class CircleEquityAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerViewHolder>() {
    /**
     * icon is a drawable resource id that is passed straight to setImageResource.
     */
    class EquityItem(val name: String, val icon: Int)

    /**
     * The adapter only reads this list and never fills it.
     */
    val list = ArrayList<EquityItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_equity, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.getImageView(R.id.iv_icon).setImageResource(list[position].icon)
        holder.getTextView(R.id.tv_name).text = list[position].name
    }

    override fun getItemCount() = list.size
}
