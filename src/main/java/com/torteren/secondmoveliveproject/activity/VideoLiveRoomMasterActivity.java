package com.torteren.secondmoveliveproject.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.rtmp.TXLivePusher;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;
import com.torteren.secondmoveliveproject.adapter.RoomMessageAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The anchor's video live room (extras: userRoomId, and tengxunCode, the room's IM group): loads
 * the room, opens it over IM with a room message, then streams and keeps the online count fresh.
 * A tap on a chat line opens its sender's card. Shares the voice room's layout and menus.
 */
public class VideoLiveRoomMasterActivity extends BaseActivity {
    String userRoomId;
    String tengxunCode;
    String txUserId;
    boolean creatingRoom;
    boolean roomCreated;
    VoiceRoomDataBean roomData;
    RoomUserDataBean userData;
    RoomMessageSender messageSender;
    TXLivePusher livePusher;
    final List<RoomMessageDataBean.MessageDataBean> messageList = new ArrayList<>();
    RoomMessageAdapter messageAdapter;
    PopupWindow moreDialog;
    Dialog userDialog;
    Dialog confirmDialog;
    IM1V1GiftFragment giftFragment;
    ImageView iv_roonBeijing;
    SimpleDraweeView room_heard_imageview;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    private RecyclerView rv_messages;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            RoomMessageDataBean.MessageDataBean bean = new Gson().fromJson(text, RoomMessageDataBean.MessageDataBean.class);
            if (groupID.equals(tengxunCode) && bean.getMessageType() == RoomMessageDataBean.TYPE_EMOJI) {
                sendOver(bean);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_room_master;
    }

    @Override
    public void initView() {
        iv_roonBeijing = findViewById(R.id.iv_roonBeijing);
        room_heard_imageview = findViewById(R.id.room_heard_imageview);
        tv_room_Name = findViewById(R.id.tv_room_Name);
        tv_RoomID = findViewById(R.id.tv_RoomID);
        tv_RoomPeopleNum = findViewById(R.id.tv_RoomPeopleNum);
        for (int voiceOnly : new int[]{R.id.rv_seats, R.id.btn_mic, R.id.tv_apply}) {
            findViewById(voiceOnly).setVisibility(View.GONE);
        }
        rv_messages = findViewById(R.id.rv_messages);
        rv_messages.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new RoomMessageAdapter(this, messageList) {
            @Override
            public void onBind(RecyclerViewHolder holder, int position) {
                super.onBind(holder, position);
                holder.itemView.setOnClickListener(v -> getUserData(messageList.get(position).getTXuserId()));
            }
        };
        rv_messages.setAdapter(messageAdapter);
        findViewById(R.id.iv_more).setOnClickListener(v -> showMoreDialog());
        findViewById(R.id.tv_emoji).setOnClickListener(v -> sendEmoji(((TextView) v).getText().toString()));
    }

    @Override
    public void initData() {
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        txUserId = userDataBean.usercode;
        messageSender = new RoomMessageSender(tengxunCode);
        livePusher = new TXLivePusher(this);
        V2TIMManager.getInstance().login(txUserId, "", null);
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_DETAIL).params("userRoomId", userRoomId).execute(new VideoLiveRoomMasterActivity$13(this));
        createRoom();
    }

    @Override
    protected void onDestroy() {
        leaveRoomCleanup();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        confirmDialog = VoiceRoomMasterActivity.dialog(VoiceRoomMasterActivity.menuView(this, "确定退出房间？", null,
                "退出", (View.OnClickListener) v -> exitRoom(), "取消", new VideoLiveRoomMasterActivity$29(this)));
    }

    // ---- the live session ----

    /** Joins the room's IM group and tells the room the anchor is live; $14 goes on from there. */
    void createRoom() {
        creatingRoom = true;
        String json = new Gson().toJson(message(1, "开播了"));
        RoomMessageSender.SendResultCallback created = new VideoLiveRoomMasterActivity$14(this);
        V2TIMManager.getInstance().joinGroup(tengxunCode, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                messageSender.sendRoomMessage(json, created);
            }

            @Override
            public void onError(int code, String desc) {
                created.onSendResult(code, desc);
            }
        });
    }

    /** Streams the camera under the room's IM group, and refreshes the online count. */
    void startLive() {
        livePusher.startPusher(tengxunCode);
        refreshOnline();
    }

    /** The online count now, and again every 10 s while live. */
    void refreshOnline() {
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_ONLINE).params("userRoomId", userRoomId).execute(new VideoLiveRoomMasterActivity$30(this));
        handler.postDelayed(this::refreshOnline, 10_000);
    }

    /** Ends the live session: no more counts, the stream stops, the anchor leaves the IM group. */
    void leaveRoomCleanup() {
        handler.removeCallbacksAndMessages(null);
        livePusher.stopPusher();
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        V2TIMManager.getInstance().quitGroup(tengxunCode, null);
        roomCreated = false;
    }

    void exitRoom() {
        leaveRoomCleanup();
        finish();
    }

    void showMoreDialog() {
        moreDialog = VoiceRoomMasterActivity.popup(VoiceRoomMasterActivity.menuView(this,
                "最小化", new VideoLiveRoomMasterActivity$18(this), "举报房间", new VideoLiveRoomMasterActivity$19(this),
                "退出房间", new VideoLiveRoomMasterActivity$20(this), "房间设置", new VideoLiveRoomMasterActivity$21(this)),
                new VideoLiveRoomMasterActivity$32(this));
    }

    // ---- the chat ----

    /** A room message of this user's. */
    private RoomMessageDataBean.MessageDataBean message(int type, String text) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage(text);
        bean.setPic(userDataBean.pic + "");
        bean.setUserid(userDataBean.userId + "");
        bean.setMessageType(type);
        bean.setName(userDataBean.nick + "");
        bean.setTXuserId(txUserId);
        bean.setSex(userDataBean.sex + "");
        return bean;
    }

    void sendEmoji(String emoji) {
        RoomMessageDataBean.MessageDataBean bean = message(RoomMessageDataBean.TYPE_EMOJI, emoji);
        messageSender.sendRoomMessage(new Gson().toJson(bean), new VideoLiveRoomMasterActivity$11(this, bean));
    }

    /** A message goes into the chat. */
    void sendOver(RoomMessageDataBean.MessageDataBean bean) {
        messageList.add(bean);
        messageAdapter.notifyDataSetChanged();
        refreshMessages();
    }

    void refreshMessages() {
        rv_messages.scrollToPosition(messageList.size() - 1);
    }

    // ---- a user's card ----

    void getUserData(String tengxuncode) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userRoomId", userRoomId).params("tengxuncode", tengxuncode)
                .execute(new VideoLiveRoomMasterActivity$31(this));
    }

    /** The card of the user in userData; the anchor's own lines (mute, kick, admin) last. */
    void showUserDialog(boolean isMaster) {
        RoomUserDataBean.DataBean user = userData.getData();
        Object[] items = {user.getNick() + "  ID:" + user.getTengxuncode(), null, "举报", new VideoLiveRoomMasterActivity$33(this),
                "私聊", new VideoLiveRoomMasterActivity$35(this),
                user.getGuanzhuState() == 2 ? "已关注" : "关注", new VideoLiveRoomMasterActivity$36(this),
                "主页", new VideoLiveRoomMasterActivity$37(this), "送礼物", new VideoLiveRoomMasterActivity$38(this),
                user.getIsjinyan() == 2 ? "解除禁言" : "禁言", new VideoLiveRoomMasterActivity$39(this),
                "踢出房间", new VideoLiveRoomMasterActivity$40(this), "设为管理员", new VideoLiveRoomMasterActivity$41(this)};
        userDialog = VoiceRoomMasterActivity.dialog(VoiceRoomMasterActivity.menuView(this, isMaster ? items : Arrays.copyOf(items, 12)));
    }

    /** Follows ("2") or unfollows ("1") the user; the card then shows the new state. */
    void tvGznz(String userId, String state) {
        VoiceRoomMasterActivity.follow(userData, userId, state, userDialog.findViewById(R.id.ll_menu));
    }

    /** Mutes (2) or unmutes (1) the user in the room. */
    void jinyan(int state) {
        VoiceRoomMasterActivity.mute(userRoomId, userData, state);
    }

    /** Makes the user one of the room's admins. */
    void setAdmin(String userId) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_ADMIN).params("userRoomId", userRoomId).params("userid", userId)
                .execute(new VideoLiveRoomMasterActivity$42(this));
    }
}
