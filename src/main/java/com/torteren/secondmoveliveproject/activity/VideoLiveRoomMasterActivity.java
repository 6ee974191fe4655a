/*
 * initData starts two things at once. One is the room-detail request, whose callback fills the
 * header and inserts the notice. The other is createRoom, which joins the IM group and sends the
 * opening message; only a successful send starts the pusher and the 10-second online-count loop.
 * Nearly every callback and click listener is a static nested class that holds the activity and
 * reads its package-private fields directly, so userData, userDialog and moreDialog must be set
 * before their listeners fire. A tap on a chat row loads that user through APP_ROOM_USER and
 * builds the card from the reply. Mute and kick go out as room messages before any local change.
 * leaveRoomCleanup is the single teardown, reached from exit, minimize and onDestroy.
 */
package com.torteren.secondmoveliveproject.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.rtmp.TXLivePusher;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.adapter.RoomMessageAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The anchor's video live room (extras: userRoomId, and tengxunCode, the room's IM group): loads
 * the room, opens it over IM with a room message, then streams and keeps the online count fresh.
 * A tap on a chat line opens its sender's card. Shares the voice room's layout and menus.
 */
public class VideoLiveRoomMasterActivity extends BaseActivity {
    /**
     * Sent as the userRoomId param on every room request in this class, and copied into the report
     * and setting extras.
     */
    String userRoomId;
    /**
     * The IM group id. It is joined, quit, used to filter incoming messages, bound into the
     * message sender and passed to the pusher's start call. If the extra is missing it stays null,
     * and the listener's equals check then never matches.
     */
    String tengxunCode;
    /**
     * Taken from userDataBean.usercode. RoomDetailCallback parses it with Integer.parseInt, so it
     * has to be numeric.
     */
    String txUserId;
    /**
     * True from createRoom until RoomCreatedCallback reports, whichever way the join and the send
     * end.
     */
    boolean creatingRoom;
    /**
     * Set only when the opening message is sent, and cleared by leaveRoomCleanup.
     */
    boolean roomCreated;
    /**
     * The last room-detail reply; null until RoomDetailCallback succeeds.
     */
    VoiceRoomDataBean roomData;
    /**
     * The user whose card is open or was last opened. Each successful RoomUserCallback replaces
     * it, and the card's listeners read it when clicked, not when the card is built.
     */
    RoomUserDataBean userData;
    /**
     * Bound to tengxunCode when created; the opening, emoji, mute and kick messages all go through
     * it.
     */
    RoomMessageSender messageSender;
    /**
     * Created in initData and started only after the opening message is sent; leaveRoomCleanup
     * stops it.
     */
    TXLivePusher livePusher;
    /**
     * The adapter holds this same list, so every change must be followed by a notify call. Being
     * final keeps that shared reference from being swapped.
     */
    final List<RoomMessageDataBean.MessageDataBean> messageList = new ArrayList<>();
    RoomMessageAdapter messageAdapter;
    /**
     * Each menu is kept in a field so its click listeners can dismiss it; every new show replaces
     * the earlier reference.
     */
    PopupWindow moreDialog;
    Dialog userDialog;
    Dialog confirmDialog;
    /**
     * Created on first use by GiftClickListener and reused for every later gift.
     */
    IM1V1GiftFragment giftFragment;
    ImageView iv_roonBeijing;
    SimpleDraweeView room_heard_imageview;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    private RecyclerView rv_messages;
    /**
     * A main-looper handler that carries the online-count loop; cleanup clears every message on it
     * at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so leaveRoomCleanup can remove the exact object that initData added.
     */
    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            // The text is parsed before the group check, so every group text message this IM login
            // receives goes through Gson, not only this room's.
            RoomMessageDataBean.MessageDataBean bean = new Gson().fromJson(text, RoomMessageDataBean.MessageDataBean.class);
            // Only emoji messages from this room's group reach the chat; other types and other
            // groups are dropped. The anchor's own emojis are appended by EmojiSendCallback after
            // a successful send.
            if (groupID.equals(tengxunCode) && bean.getMessageType() == RoomMessageDataBean.TYPE_EMOJI) {
                sendOver(bean);
            }
        }
    };

    @Override
    public int getLayoutId() {
        // Reuses the voice room's layout; initView hides the parts a video room does not use.
        return R.layout.activity_voice_room_master;
    }

    @Override
    public void initView() {
        iv_roonBeijing = findViewById(R.id.iv_roonBeijing);
        room_heard_imageview = findViewById(R.id.room_heard_imageview);
        tv_room_Name = findViewById(R.id.tv_room_Name);
        tv_RoomID = findViewById(R.id.tv_RoomID);
        tv_RoomPeopleNum = findViewById(R.id.tv_RoomPeopleNum);
        // The seat grid, mic button and apply button belong to voice rooms only; GONE also frees
        // the space they would take.
        for (int voiceOnly : new int[]{R.id.rv_seats, R.id.btn_mic, R.id.tv_apply}) {
            findViewById(voiceOnly).setVisibility(View.GONE);
        }
        rv_messages = findViewById(R.id.rv_messages);
        rv_messages.setLayoutManager(new LinearLayoutManager(this));
        // Subclassed inline only to attach a row click; the binding itself stays in
        // RoomMessageAdapter.
        messageAdapter = new RoomMessageAdapter(this, messageList) {
            @Override
            public void onBind(RecyclerViewHolder holder, int position) {
                super.onBind(holder, position);
                // position is captured at bind time. Every list change in this class calls
                // notifyDataSetChanged, which rebinds all rows, so the captured index keeps
                // matching messageList. For example, after the notice goes in at 0, the row that
                // was at 0 is rebound as 1. The notice row carries the anchor's own txUserId, so
                // tapping it opens the anchor's own card.
                holder.itemView.setOnClickListener(v -> getUserData(messageList.get(position).getTXuserId()));
            }
        };
        rv_messages.setAdapter(messageAdapter);
        findViewById(R.id.iv_more).setOnClickListener(v -> showMoreDialog());
        // The emoji sent is whatever text the tv_emoji view shows at the moment of the tap.
        findViewById(R.id.tv_emoji).setOnClickListener(v -> sendEmoji(((TextView) v).getText().toString()));
    }

    @Override
    public void initData() {
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // userDataBean comes from BaseActivity; its usercode is the IM id used for login, outgoing
        // messages and the int comparison in RoomDetailCallback.
        txUserId = userDataBean.usercode;
        messageSender = new RoomMessageSender(tengxunCode);
        livePusher = new TXLivePusher(this);
        // The login is fired with an empty signature and no callback, and the calls after it do
        // not wait for it to finish.
        V2TIMManager.getInstance().login(txUserId, "", null);
        // Registered once here; leaveRoomCleanup is the only place it is removed.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        // showLoading is cleared by RoomDetailCallback on either outcome. createRoom below does
        // not wait for the detail reply, so the header load and the opening message run side by
        // side, and neither uses the other's data.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_DETAIL).params("userRoomId", userRoomId).execute(new RoomDetailCallback(this));
        createRoom();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super, while the activity is still alive. After a minimize it runs a
        // second time here.
        leaveRoomCleanup();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only asks: "退出" leads to exitRoom and the
        // other choice only dismisses. The arguments go as label and listener pairs, with the
        // title paired with null.
        confirmDialog = VoiceRoomMasterActivity.dialog(VoiceRoomMasterActivity.menuView(this, "确定退出房间？", null,
                "退出", (View.OnClickListener) v -> exitRoom(), "取消", new CancelExitClickListener(this)));
    }

    // ---- the live session ----

    /**
     * Joins the room's IM group and tells the room the anchor is live; RoomCreatedCallback goes on
     * from there.
     */
    void createRoom() {
        creatingRoom = true;
        // Type 1 with the text 开播了, built from this user's fields before the join so the join
        // callback can send it.
        String json = new Gson().toJson(message(1, "开播了"));
        // One callback serves both paths. A join failure forwards its code and text to it, so any
        // non-zero join code exits the room just as a failed send does.
        RoomMessageSender.SendResultCallback created = new RoomCreatedCallback(this);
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
        // The count loop starts only after the stream does, so no counts are fetched for a room
        // that never went live.
        refreshOnline();
    }

    /** The online count now, and again every 10 s while live. */
    void refreshOnline() {
        // Each run sends one request and schedules the next run 10 000 ms later, which forms a
        // single chain. A second call would start a second, parallel chain. The chain ends only
        // when leaveRoomCleanup clears the handler.
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_ONLINE).params("userRoomId", userRoomId).execute(new OnlineCountCallback(this));
        handler.postDelayed(this::refreshOnline, 10_000);
    }

    /** Ends the live session: no more counts, the stream stops, the anchor leaves the IM group. */
    void leaveRoomCleanup() {
        // A null token removes every pending runnable, which stops the count chain before anything
        // else is torn down.
        handler.removeCallbacksAndMessages(null);
        livePusher.stopPusher();
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        // With a null callback the quit's outcome is neither logged nor waited for.
        V2TIMManager.getInstance().quitGroup(tengxunCode, null);
        // Only roomCreated is cleared; creatingRoom is left as it is.
        roomCreated = false;
    }

    /**
     * Leaves the session and then closes the screen; onDestroy runs the cleanup once more after
     * finish.
     */
    void exitRoom() {
        leaveRoomCleanup();
        finish();
    }

    void showMoreDialog() {
        // Labels and listeners go in pairs. The dismiss listener puts the window alpha back when
        // the popup closes by any route.
        moreDialog = VoiceRoomMasterActivity.popup(VoiceRoomMasterActivity.menuView(this,
                "最小化", new MinimizeClickListener(this), "举报房间", new ReportRoomClickListener(this),
                "退出房间", new ExitRoomClickListener(this), "房间设置", new RoomSettingClickListener(this)),
                new MoreDialogDismissListener(this));
    }

    // ---- the chat ----

    /** A room message of this user's. */
    private RoomMessageDataBean.MessageDataBean message(int type, String text) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage(text);
        // Prefixing "" turns a null profile field into the text "null" instead of leaving it
        // unset; txUserId goes in as it is.
        bean.setPic(userDataBean.pic + "");
        bean.setUserid(userDataBean.userId + "");
        bean.setMessageType(type);
        bean.setName(userDataBean.nick + "");
        bean.setTXuserId(txUserId);
        bean.setSex(userDataBean.sex + "");
        return bean;
    }

    void sendEmoji(String emoji) {
        // TYPE_EMOJI is the only type the group listener puts into the chat.
        RoomMessageDataBean.MessageDataBean bean = message(RoomMessageDataBean.TYPE_EMOJI, emoji);
        // The bean is passed along so that this same object, not a re-parsed copy, goes into the
        // chat on success.
        messageSender.sendRoomMessage(new Gson().toJson(bean), new EmojiSendCallback(this, bean));
    }

    /** A message goes into the chat. */
    void sendOver(RoomMessageDataBean.MessageDataBean bean) {
        // Appends at the end, rebinds every row, then scrolls so the new line is in view.
        messageList.add(bean);
        messageAdapter.notifyDataSetChanged();
        refreshMessages();
    }

    void refreshMessages() {
        // Every caller in this class adds a message first, so size - 1 is a valid last index here.
        rv_messages.scrollToPosition(messageList.size() - 1);
    }

    // ---- a user's card ----

    void getUserData(String tengxuncode) {
        // RoomUserCallback ends the loading on both outcomes. tengxuncode is the sender's IM id
        // taken from the tapped chat row.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userRoomId", userRoomId).params("tengxuncode", tengxuncode)
                .execute(new RoomUserCallback(this));
    }

    /** The card of the user in userData; the anchor's own lines (mute, kick, admin) last. */
    void showUserDialog(boolean isMaster) {
        RoomUserDataBean.DataBean user = userData.getData();
        // Label and listener pairs, with the header paired with null. The 18 entries make 9 pairs:
        // header, report, chat, follow, profile, gift, mute, kick and admin. The follow and mute
        // labels come from userData's state, where 2 means already followed or muted.
        Object[] items = {user.getNick() + "  ID:" + user.getTengxuncode(), null, "举报", new ReportUserClickListener(this),
                "私聊", new PrivateChatClickListener(this),
                user.getGuanzhuState() == 2 ? "已关注" : "关注", new FollowClickListener(this),
                "主页", new ProfileClickListener(this), "送礼物", new GiftClickListener(this),
                user.getIsjinyan() == 2 ? "解除禁言" : "禁言", new MuteClickListener(this),
                "踢出房间", new KickOutClickListener(this), "设为管理员", new SetAdminClickListener(this)};
        // Non-masters get Arrays.copyOf(items, 12), the first six pairs from the header to gift;
        // the master gets all nine.
        userDialog = VoiceRoomMasterActivity.dialog(VoiceRoomMasterActivity.menuView(this, isMaster ? items : Arrays.copyOf(items, 12)));
    }

    /** Follows ("2") or unfollows ("1") the user; the card then shows the new state. */
    void tvGznz(String userId, String state) {
        // The menu view is looked up inside userDialog, so this must run while the card exists.
        VoiceRoomMasterActivity.follow(userData, userId, state, userDialog.findViewById(R.id.ll_menu));
    }

    /** Mutes (2) or unmutes (1) the user in the room. */
    void jinyan(int state) {
        // Called only after the mute message was sent, with the new state already mapped from the
        // old one.
        VoiceRoomMasterActivity.mute(userRoomId, userData, state);
    }

    /** Makes the user one of the room's admins. */
    void setAdmin(String userId) {
        // SetAdminCallback ends the loading; SetAdminClickListener closes the card right after
        // this call.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_ADMIN).params("userRoomId", userRoomId).params("userid", userId)
                .execute(new SetAdminCallback(this));
    }

    /**
     * Send-result callback bound to one message bean. The bean is held so it is handed on only after a
     * successful send.
     */
    static final class EmojiSendCallback
    implements RoomMessageSender.SendResultCallback {
        final VideoLiveRoomMasterActivity activity;
        final RoomMessageDataBean.MessageDataBean bean;

        EmojiSendCallback(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity, RoomMessageDataBean.MessageDataBean messageDataBean) {
            this.activity = videoLiveRoomMasterActivity;
            this.bean = messageDataBean;
        }

        @Override
        public final void onSendResult(int code, String message) {
            // Only code 0 counts as success. Any other code logs the code and message, and the bean is
            // not handed on.
            if (code == 0) {
                // sendOver appends, rebinds and scrolls, so a sent emoji shows the same way as a
                // received one.
                this.activity.sendOver(this.bean);
                return;
            }
            Log.e("==\u8868\u60c5\u53d1\u9001\u5931\u8d25==", code + "==\u52a0\u5165\u623f\u95f4==" + message);
            ToastUtils.showShort("\u8868\u60c5\u53d1\u9001\u5931\u8d25!");
        }
    }

    /**
     * Handles the room-detail response. It fills the header views from roomData, leaves the previous
     * IM group if that differs, and adds the room notice as the first message.
     */
    static final class RoomDetailCallback
    extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        RoomDetailCallback(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onError(ApiException apiException) {
            // Loading ends, but the header stays empty and no notice is added.
            this.activity.hideLoading();
            ToastUtils.showShort(apiException.getMessage());
        }

        @Override
        public final void onSuccess(Object result) {
            // SimpleCallBack is used raw, so the result arrives as Object and is cast; a
            // non-String result throws ClassCastException here.
            String response = (String)result;
            // hideLoading runs before parsing, so the loading state ends even when the body is not
            // valid JSON.
            this.activity.hideLoading();
            try {
                JSONObject object = new JSONObject(response);
                // Only code 0 is parsed into VoiceRoomDataBean. Any other code shows the msg field. A
                // missing code or msg field ends in the JSONException branch.
                if (object.getInt("code") == 0) {
                    // roomData is replaced whole, and every header field below is read from this
                    // reply.
                    this.activity.roomData = new Gson().fromJson(response, VoiceRoomDataBean.class);
                    // Prefixing with "" turns a null field into the text "null" instead of passing
                    // null on.
                    ImageLoader2.loadImage(this.activity, "" + this.activity.roomData.getData().getRoombeiimg(), this.activity.iv_roonBeijing);
                    ImageLoader2.loadHeadImage(this.activity, "" + this.activity.roomData.getData().getPic(), this.activity.room_heard_imageview);
                    this.activity.tv_room_Name.setText("" + this.activity.roomData.getData().getRoomname());
                    this.activity.tv_RoomID.setText("ID\uff1a" + this.activity.roomData.getData().getRoomcode());
                    this.activity.tv_RoomPeopleNum.setText("" + this.activity.roomData.getData().getOnlinenum());
                    // txUserId must parse as an int, or Integer.parseInt throws NumberFormatException,
                    // which is not a JSONException and is not caught here. No quit is sent when the
                    // last room code equals this user's id.
                    if (this.activity.roomData.getData().getLastroomtxcode() != Integer.parseInt(this.activity.txUserId)) {
                        // Quit the group of the last room
                        V2TIMManager.getInstance().quitGroup("" + this.activity.roomData.getData().getLastroomtxcode(), new V2TIMCallback(){

                            @Override
                            public final void onError(int code, String message) {
                                Log.d("TUILiveRoomAnchorActivity", "\u9000\u51fa\u524d\u623f\u95f4\u5931\u8d25\uff01");
                            }

                            @Override
                            public final void onSuccess() {
                                Log.d("TUILiveRoomAnchorActivity", "\u9000\u51fa\u524d\u623f\u95f4\uff01");
                            }
                        });
                    }
                    RoomMessageDataBean.MessageDataBean messageBean = new RoomMessageDataBean.MessageDataBean();
                    messageBean.setMessage("" + this.activity.roomData.getData().getRoomnotice());
                    messageBean.setPic("" + this.activity.userDataBean.pic);
                    messageBean.setUserid("" + this.activity.userDataBean.userId);
                    // Type 5 carries the room notice as its text, together with the current user's
                    // identity.
                    messageBean.setMessageType(5);
                    messageBean.setName("" + this.activity.userDataBean.nick);
                    messageBean.setTXuserId("" + this.activity.txUserId);
                    messageBean.setSex("" + this.activity.userDataBean.sex);
                    // Index 0 puts the notice first. The adapter is told the whole list changed before
                    // refreshMessages runs.
                    this.activity.messageList.add(0, messageBean);
                    this.activity.messageAdapter.notifyDataSetChanged();
                    this.activity.refreshMessages();
                    return;
                }
                ToastUtils.showShort(object.getString("msg"));
                return;
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return;
            }
        }
    }

    static final class RoomCreatedCallback
    implements RoomMessageSender.SendResultCallback {
        final VideoLiveRoomMasterActivity activity;

        RoomCreatedCallback(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onSendResult(int code, String message) {
            // Only code 0 marks the room created and starts the live session. Any other code exits the
            // room. creatingRoom is cleared in both cases.
            if (code == 0) {
                this.activity.roomCreated = true;
                this.activity.startLive();
            } else {
                this.activity.exitRoom();
            }
            // Cleared only after startLive or exitRoom returns, so it is still true while either
            // one runs.
            this.activity.creatingRoom = false;
        }
    }

    /**
     * Leaves the live session but keeps this activity in the back stack. Nothing in this class
     * restarts the stream, the count loop or the IM listener if the user comes back to it.
     */
    static final class MinimizeClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        MinimizeClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // The dialog is dismissed before cleanup, then MainActivity opens. This activity is not
            // finished here.
            this.activity.moreDialog.dismiss();
            this.activity.leaveRoomCleanup();
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        }
    }

    static final class ReportRoomClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ReportRoomClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // Reports the room, with leixing "room" and userRoomId as JubaoID. The user report sends
            // "user" with the selected user's id instead.
            this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "room").putExtra("JubaoID", "" + this.activity.userRoomId));
            this.activity.moreDialog.dismiss();
        }
    }

    static final class ExitRoomClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ExitRoomClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // Closes the more dialog first, then leaves through the activity's exitRoom.
            this.activity.moreDialog.dismiss();
            this.activity.exitRoom();
        }
    }

    static final class RoomSettingClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        RoomSettingClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // userRoomId is joined into a String extra, so the settings screen must read it as a
            // string rather than as a number.
            this.activity.startActivity(new Intent(this.activity, RoomSettingActivity.class).putExtra("identity", "VideoMaster").putExtra("userRoomId", "" + this.activity.userRoomId));
            this.activity.moreDialog.dismiss();
        }
    }

    static final class CancelExitClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        CancelExitClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // Only closes the confirm dialog. No room or user state changes on this choice.
            this.activity.confirmDialog.dismiss();
        }
    }

    /**
     * Updates the online count shown in tv_RoomPeopleNum from the response.
     */
    static final class OnlineCountCallback
    extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        OnlineCountCallback(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onError(ApiException apiException) {
            // A failed count request leaves the old number on screen, and the next run of the loop
            // tries again.
            this.activity.hideLoading();
        }

        @Override
        public final void onSuccess(Object result) {
            String response = (String)result;
            this.activity.hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A non-zero code leaves the count unchanged, with no message shown. data is a JSON
                // string that is parsed a second time. A missing zaixian field throws JSONException,
                // which is only printed.
                if (jsonObject.getInt("code") == 0) {
                    String data = jsonObject.getString("data");
                    String online = new JSONObject(data).getString("zaixian");
                    // For example, a data string of {"zaixian":"12"} shows 12.
                    this.activity.tv_RoomPeopleNum.setText(online);
                }
                return;
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return;
            }
        }
    }

    /**
     * Loads one room user's details into userData. isMaster is always true, because the only constructor
     * sets it, and it is passed on after a successful parse.
     */
    static final class RoomUserCallback
    extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;
        final boolean isMaster;

        RoomUserCallback(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
            this.isMaster = true;
        }

        @Override
        public final void onError(ApiException apiException) {
            // Only the loading ends; no toast appears and the card does not open.
            this.activity.hideLoading();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(apiException.getMessage());
            stringBuilder.append("==");
        }

        @Override
        public final void onSuccess(Object result) {
            String response = (String)result;
            this.activity.hideLoading();
            try {
                JSONObject object = new JSONObject(response);
                // userData is replaced before the follow-up call, so that call sees the new data.
                // Other codes show msg and keep the old userData.
                if (object.getInt("code") == 0) {
                    this.activity.userData = new Gson().fromJson(response, RoomUserDataBean.class);
                    this.activity.showUserDialog(this.isMaster);
                    return;
                }
                ToastUtils.showShort(object.getString("msg"));
                return;
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return;
            }
        }
    }

    static final class MoreDialogDismissListener
    implements PopupWindow.OnDismissListener {
        final VideoLiveRoomMasterActivity activity;

        MoreDialogDismissListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onDismiss() {
            // The attributes are read, changed and written back, because setAttributes is what
            // applies the new alpha.
            WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
            // Alpha 1.0 is full opacity, set whichever menu option closed the popup.
            layoutParams.alpha = 1.0f;
            this.activity.getWindow().setAttributes(layoutParams);
        }
    }

    static final class ReportUserClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ReportUserClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // Reports the selected user, with leixing "user" and the user's id as JubaoID. userData
            // must be loaded here, or getData() throws.
            this.activity.startActivity(new Intent(this.activity, ReportActivity.class).putExtra("identity", "VideoMaster").putExtra("leixing", "user").putExtra("JubaoID", "" + this.activity.userData.getData().getId()));
            this.activity.userDialog.dismiss();
        }
    }

    static final class PrivateChatClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        PrivateChatClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // The dialog closes first. The chat is keyed by the user's tengxuncode, and their nick is
            // passed with it.
            this.activity.userDialog.dismiss();
            ChatActivity.startChat(this.activity, "" + this.activity.userData.getData().getTengxuncode(), this.activity.userData.getData().getNick(), "VideoMaster");
        }
    }

    static final class FollowClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        FollowClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // Toggles follow state: 1 sends "2" and 2 sends "1". Any other guanzhuState value makes no
            // request.
            if (this.activity.userData.getData().getGuanzhuState() == 1) {
                this.activity.tvGznz("" + this.activity.userData.getData().getId(), "2");
                return;
            }
            if (this.activity.userData.getData().getGuanzhuState() == 2) {
                this.activity.tvGznz("" + this.activity.userData.getData().getId(), "1");
            }
        }
    }

    static final class ProfileClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        ProfileClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.userDialog.dismiss();
            // Comparing the ids decides which profile opens. The own profile gets no userid extra,
            // while another user's profile gets the id as a string.
            if (this.activity.userData.getData().getId() == this.activity.userDataBean.userId) {
                // The self path sends no id, because PersonalDetailsActivity reads the stored
                // login id for "self".
                this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
            } else {
                // With "other", PersonalDetailsActivity reads this userid extra to pick whose data
                // to load.
                this.activity.startActivity(new Intent(this.activity, PersonalDetailsActivity.class).putExtra("userid", "" + this.activity.userData.getData().getId()).putExtra("isSelfOrOther", "other"));
            }
        }
    }

    static final class GiftClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        GiftClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // The fragment is created once and then reused. setUserid runs on every click, so each
            // show targets the currently selected user with the "master" argument.
            if (this.activity.giftFragment == null) {
                this.activity.giftFragment = new IM1V1GiftFragment();
            }
            this.activity.giftFragment.setUserid("" + this.activity.userData.getData().getId(), "" + this.activity.userData.getData().getTengxuncode(), "master");
            this.activity.giftFragment.show(this.activity.getSupportFragmentManager());
        }
    }

    /**
     * Toggles mute for the selected user by sending a type 15 room message. The text holds the
     * target's id, and maiId holds the requested state.
     */
    static final class MuteClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        MuteClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
            bean.setMessage("" + this.activity.userData.getData().getId());
            bean.setPic("" + this.activity.userDataBean.pic);
            bean.setUserid("" + this.activity.userDataBean.userId);
            bean.setMessageType(15);
            bean.setName("" + this.activity.userDataBean.nick);
            bean.setTXuserId("" + this.activity.txUserId);
            // Isjinyan 1 requests "2" and 2 requests "1". Any other value leaves maiId unset, but the
            // message is still sent.
            if (this.activity.userData.getData().getIsjinyan() == 1) {
                bean.setMaiId("2");
            } else if (this.activity.userData.getData().getIsjinyan() == 2) {
                bean.setMaiId("1");
            }
            String json = new Gson().toJson(bean);
            // The anonymous callback reaches the activity through the enclosing listener's
            // activity field.
            this.activity.messageSender.sendRoomMessage(json, new RoomMessageSender.SendResultCallback(){

                @Override
                public final void onSendResult(int code, String message) {
                    if (code == 0) {
                        // Local state flips only after the send succeeds, using the same 1-to-2 and
                        // 2-to-1 mapping. On failure, userData and the dialog stay as they were.
                        if (activity.userData.getData().getIsjinyan() == 1) {
                            activity.jinyan(2);
                        } else if (activity.userData.getData().getIsjinyan() == 2) {
                            activity.jinyan(1);
                        }
                        // The card closes only on success. Its mute label is not rebuilt here, and
                        // opening the card again fetches fresh data.
                        activity.userDialog.dismiss();
                        return;
                    }
                    Log.e("==\u53d1\u9001\u6d88\u606f\u5931\u8d25==", code + "====" + message);
                    ToastUtils.showShort("\u7981\u8a00\u5931\u8d25!");
                }
            });
        }

    }

    static final class KickOutClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        KickOutClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // A kickOut of 0 stops here with a toast and sends nothing. Any other value lets the kick
            // go ahead.
            if (this.activity.userData.getData().getKickOut() == 0) {
                com.torteren.secondmoveliveproject.utils.ToastUtils.showToast("\u5f53\u524d\u7528\u6237\u662f\u5927\u5e1d\u7b49\u7ea7,\u4e0d\u80fd\u8e22\u51fa\u623f\u95f4");
                return;
            }
            // The kick is a type 7 room message whose text is the target's tengxuncode, so receivers
            // match on that code rather than on the user id.
            RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
            bean.setMessage("" + this.activity.userData.getData().getTengxuncode());
            bean.setPic("" + this.activity.userDataBean.pic);
            bean.setUserid("" + this.activity.userDataBean.userId);
            bean.setMessageType(7);
            bean.setName("" + this.activity.userDataBean.nick);
            bean.setTXuserId("" + this.activity.txUserId);
            // maiId is sent as an empty string instead of being left unset, unlike a mute message
            // whose state is neither 1 nor 2.
            bean.setMaiId("");
            String json = new Gson().toJson(bean);
            this.activity.messageSender.sendRoomMessage(json, new RoomMessageSender.SendResultCallback(){

                @Override
                public final void onSendResult(int code, String message) {
                    // The dialog closes only on code 0. On failure it stays open, and the code and
                    // message are logged.
                    if (code == 0) {
                        activity.userDialog.dismiss();
                        // Success here means only that the message was sent; nothing waits for the
                        // target to leave.
                        ToastUtils.showShort("" + activity.userData.getData().getNick() + "\u5df2\u8e22\u51fa\u623f\u95f4\uff01");
                        return;
                    }
                    Log.e("==\u53d1\u9001\u6d88\u606f\u5931\u8d25==", code + "====" + message);
                    ToastUtils.showShort("\u8e22\u51fa\u4eba\u5458\u5931\u8d25!");
                }
            });
        }

    }

    static final class SetAdminClickListener
    implements View.OnClickListener {
        final VideoLiveRoomMasterActivity activity;

        SetAdminClickListener(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onClick(View view) {
            // The selected user's id is read before the dialog closes, so userData must still be
            // loaded at this point.
            this.activity.setAdmin("" + this.activity.userData.getData().getId());
            this.activity.userDialog.dismiss();
        }
    }

    /**
     * Ends the loading state on both outcomes. A body without a numeric code field, or code 0 without
     * data, ends in the printed JSONException.
     */
    static final class SetAdminCallback
    extends SimpleCallBack {
        final VideoLiveRoomMasterActivity activity;

        SetAdminCallback(VideoLiveRoomMasterActivity videoLiveRoomMasterActivity) {
            this.activity = videoLiveRoomMasterActivity;
        }

        @Override
        public final void onError(ApiException apiException) {
            this.activity.hideLoading();
        }

        @Override
        public final void onSuccess(Object result) {
            String response = (String)result;
            // Neither outcome shows a toast; on success the only visible change is that the
            // loading ends.
            this.activity.hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("code") == 0) {
                    jsonObject.getString("data");
                }
                return;
            }
            catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return;
            }
        }
    }
}
