/*
 * Lists room messages one row each, using the item_room_message layout. Each row shows the
 * sender's name, or a fixed label for type 5, then a full-width colon and the message text.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

import java.util.List;

/** A room's chat: the notice (type 5) first, then each message as "name：text". */
public class RoomMessageAdapter extends BaseRecyclerAdapter<RoomMessageDataBean.MessageDataBean> {
    public RoomMessageAdapter(Context context, List<RoomMessageDataBean.MessageDataBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_room_message;
    }

    @Override
    public void onBind(RecyclerViewHolder holder, int position) {
        RoomMessageDataBean.MessageDataBean bean = list.get(position);
        // Only the label depends on the type. For example, type 5 with message hi shows 公告：hi, and
        // any other type shows the sender's name, a colon and hi.
        holder.getTextView(R.id.tv_message).setText((bean.getMessageType() == 5 ? "公告" : bean.getName()) + "：" + bean.getMessage());
    }
}
