/*
 * Lists single greeting items. OneKeyHiAdapter owns the list, the selection and the taps, and each
 * subclass only fills a row with text, a voice label or an image. Text and voice rows share
 * item_one_key_hi, and image rows use item_one_key_hi_image. When selectable is false, taps change
 * nothing.
 */
package com.torteren.secondmoveliveproject.adapter.onekeyHi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/** Greeting items of one kind; where selectable, a tap selects one (selectedPosition, -1 for none). */
abstract class OneKeyHiAdapter(private val layoutId: Int, private val selectable: Boolean) :
    RecyclerView.Adapter<RecyclerViewHolder>() {
    val list = ArrayList<OneKeyHiBean>()
    var selectedPosition = -1

    abstract fun bind(holder: RecyclerViewHolder, bean: OneKeyHiBean)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        bind(holder, list[position])
        // Unlike the tap, the mark does not check selectable, so a selectedPosition set from
        // outside shows even on a list that is not selectable.
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            if (selectable) {
                selectedPosition = holder.adapterPosition
                // Redraws every row so the old mark clears; there is no callback, so the choice is
                // known only through selectedPosition.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = list.size
}

class OneKeyHiTextAdapter(selectable: Boolean) : OneKeyHiAdapter(R.layout.item_one_key_hi, selectable) {
    override fun bind(holder: RecyclerViewHolder, bean: OneKeyHiBean) {
        holder.getTextView(R.id.tv_content).text = describe(bean)
    }

    companion object {
        /** An item as a line of text: a text item's words, else its kind. */
        fun describe(bean: OneKeyHiBean) = when (bean.oneChatType) {
            // oneChatType 1 gives the content and 2 gives "[语音]"; every other value, 3 or an
            // unknown one, gives "[图片]".
            1 -> bean.content
            2 -> "[语音]"
            else -> "[图片]"
        }
    }
}

class OneKeyHiVoiceAdapter(selectable: Boolean) : OneKeyHiAdapter(R.layout.item_one_key_hi, selectable) {
    override fun bind(holder: RecyclerViewHolder, bean: OneKeyHiBean) {
        // Always prefixed, so a voice item whose content is "5" reads "[语音] 5".
        holder.getTextView(R.id.tv_content).text = "[语音] " + bean.content
    }
}

class OneKeyHiImageAdapter(selectable: Boolean) : OneKeyHiAdapter(R.layout.item_one_key_hi_image, selectable) {
    override fun bind(holder: RecyclerViewHolder, bean: OneKeyHiBean) {
        // Here content is taken as the image's address.
        ImageLoader.loadImage(bean.content, holder.getImageView(R.id.iv_pic))
    }
}
