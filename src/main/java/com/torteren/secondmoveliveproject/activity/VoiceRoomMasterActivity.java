/*
 * Runs the anchor's side of a voice room. initData reads the extras, builds a VoiceRoomManager
 * that reports to this activity, and posts the room detail request with VoiceRoomDetailCallback.
 * createRoom, takeAnchorSeat and getSeatList are the steps that open the IM room, take seat 0 and
 * read the seats, and each hands its result to a callback class. Seat changes arrive through
 * onSeatsChanged as a full reread, which ends in refreshSeats copying seatStates into micSeats,
 * the adapter's list. Every menu is a menuView column shown by dialog or popup, and its listeners
 * call back into these package-private fields and methods.
 */
package com.torteren.secondmoveliveproject.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.torteren.secondmoveliveproject.adapter.RoomMessageAdapter;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.drawable.HaloDrawable;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.PermissionUtils;

import java.util.function.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The anchor's voice room (extras: userRoomId, and tengxunCode, the room's IM group): loads the
 * room, opens it over IM, takes seat 0, and shows the seats, the chat and the seat applications.
 */
public class VoiceRoomMasterActivity extends BaseActivity implements VoiceRoomManager.RoomListener {
    /** A user the anchor has asked onto a seat. */
    public static class InviteRecord {
        public String inviteUserId;
        public int seatIndex;
    }

    String userRoomId;
    String tengxunCode;
    String txUserId;
    /**
     * Starts true, because this screen belongs to the room's anchor.
     */
    boolean isAnchor = true;
    /**
     * Number of seats the room is created with, before createRoom applies the room's wheatnum.
     */
    int seatCount = 9;
    int audioQuality;
    boolean seatsLoaded;
    VoiceRoomManager voiceRoomManager;
    VoiceRoomDataBean roomData;
    RoomUserDataBean roomUserData;
    RoomInfo roomInfo;
    /**
     * Latest seat states read from the group. refreshSeats mirrors them into micSeats.
     */
    List<SeatState> seatStates = new ArrayList<>();
    /**
     * The adapter holds this exact list, so refreshSeats grows and shrinks it in place instead of
     * replacing it.
     */
    final ArrayList<MicSeat> micSeats = new ArrayList<>();
    /**
     * Backs messageAdapter. sendOver appends to it.
     */
    final List<RoomMessageDataBean.MessageDataBean> messageList = new ArrayList<>();
    /**
     * Seat applications in arrival order. tv_textPMNum shows how many there are.
     */
    final List<RoomMessageDataBean.MessageDataBean> applyList = new ArrayList<>();
    final Map<String, InviteRecord> inviteMap = new HashMap<>();
    VoiceRoomSeatAdapter seatAdapter;
    RoomMessageAdapter messageAdapter;
    /**
     * The empty-seat popup from showSeatPopup. Its line listeners dismiss it through this field.
     */
    PopupWindow popupWindow;
    PopupWindow applyPopup;
    /**
     * The user menu dialog. tvGznz looks up its menu column, and the kick listener closes it.
     */
    Dialog moreMenuPopup;
    Dialog seatDialog;
    /**
     * The room menu dialog, which its line listeners dismiss before acting.
     */
    Dialog menuDialog;
    /**
     * The exit prompt from onBackPressed. The cancel listener closes it through this field.
     */
    Dialog hintDialog;
    IM1V1GiftFragment giftFragment;
    ImageView iv_roonBeijing;
    SimpleDraweeView room_heard_imageview;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    TextView tv_textPMNum;
    View btn_mic;
    private RecyclerView rv_messages;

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
        tv_textPMNum = findViewById(R.id.tv_textPMNum);
        btn_mic = findViewById(R.id.btn_mic);
        RecyclerView rv_seats = findViewById(R.id.rv_seats);
        // The seat grid shows four seats per row.
        rv_seats.setLayoutManager(new GridLayoutManager(this, 4));
        seatAdapter = new VoiceRoomSeatAdapter(this, this, micSeats);
        rv_seats.setAdapter(seatAdapter);
        rv_messages = findViewById(R.id.rv_messages);
        rv_messages.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new RoomMessageAdapter(this, messageList);
        rv_messages.setAdapter(messageAdapter);
        findViewById(R.id.iv_more).setOnClickListener(v -> showRoomMenu());
        findViewById(R.id.tv_apply).setOnClickListener(v -> showApplyPopup());
        // The emoji button sends its own label text as the emoji.
        findViewById(R.id.tv_emoji).setOnClickListener(v -> sendEmoji(((TextView) v).getText().toString()));
    }

    @Override
    public void initData() {
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        // The user's IM id comes from usercode. It also fills TXuserId in the messages this screen
        // sends.
        txUserId = userDataBean.usercode;
        // Audio permission is requested when it is missing, but setup continues without waiting
        // for the answer.
        if (!PermissionUtils.isAllowed()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        // The manager is bound to this user's IM id and the room's IM group, and this activity
        // receives its RoomListener events.
        voiceRoomManager = new VoiceRoomManager(txUserId, tengxunCode, this);
        showLoading();
        // The room detail reply goes to VoiceRoomDetailCallback, which gets this activity.
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_DETAIL).params("userRoomId", userRoomId).execute(new VoiceRoomDetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The manager is released before the base class tears the activity down.
        voiceRoomManager.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly. It shows an exit prompt whose 退出 line calls
        // exitRoom and whose 取消 line only closes the prompt. The null after the title makes that
        // title a line with no action.
        hintDialog = dialog(menuView(this, "确定退出房间？", null, "退出", (View.OnClickListener) v -> exitRoom(),
                "取消", new VoiceRoomExitCancelClickListener(this)));
    }

    // ---- opening the room ----

    void createRoom() {
        // roomData must already hold the room detail. A positive wheatnum replaces the seat count,
        // so 8 gives 8 seats, while 0 or less keeps the current value, which starts at 9.
        if (roomData.getData().getWheatnum() > 0) {
            seatCount = roomData.getData().getWheatnum();
        }
        voiceRoomManager.createRoom(seatCount, new VoiceRoomCreateCallback(this));
    }

    void takeAnchorSeat() {
        // Seat 0 is the host seat, which the audience screen labels 主持.
        voiceRoomManager.enterSeat(0, new VoiceRoomAnchorSeatCallback(this));
    }

    void getSeatList() {
        // A null key list asks for all of the group's attributes, which is where the room info and
        // every seat are kept.
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new VoiceRoomSeatListCallback(this));
    }

    /** Shows seatStates in the seat grid; a seat whose user changed drops the old user's profile. */
    void refreshSeats() {
        // micSeats grows by one at index i whenever it is short, so get(i) always exists. For
        // example, going from 3 to 5 states appends two MicSeats.
        for (int i = 0; i < seatStates.size(); i++) {
            if (micSeats.size() == i) {
                micSeats.add(new MicSeat());
            }
            MicSeat seat = micSeats.get(i);
            SeatState state = seatStates.get(i);
            // state.user must not be null. A new occupant or an emptied seat clears the cached
            // name, avatar and userDefined, so the old user's profile is never shown on the seat.
            if (!state.user.equals(seat.userId)) {
                seat.userName = null;
                seat.userAvatar = null;
                seat.userDefined = null;
            }
            seat.userId = state.user;
            seat.isUsed = state.status == SeatState.USED;
            seat.isClose = state.status == SeatState.CLOSED;
            seat.isMute = state.mute;
        }
        // Extra seats are removed from the end. For example, going from 9 states to 5 removes four
        // MicSeats.
        while (micSeats.size() > seatStates.size()) {
            micSeats.remove(micSeats.size() - 1);
        }
        seatAdapter.notifyDataSetChanged();
    }

    void setHaloDrawable(Context context, ImageView imageView) {
        // An existing HaloDrawable is kept, so repeated binds do not create a new drawable each
        // time.
        if (!(imageView.getDrawable() instanceof HaloDrawable)) {
            imageView.setImageDrawable(new HaloDrawable(ContextCompat.getColor(context, R.color.voice_halo)));
        }
    }

    @Override
    public void onSeatsChanged() {
        // Every change triggers a full reread of the group attributes rather than a patch of one
        // seat.
        getSeatList();
    }

    @Override
    public void onRoomMessage(String json) {
        RoomMessageDataBean.MessageDataBean bean = new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class);
        if (bean.getMessageType() == RoomMessageDataBean.TYPE_APPLY_SEAT) {
            // Applications accumulate, and the badge shows the running count, so the third
            // application shows 3.
            applyList.add(bean);
            tv_textPMNum.setVisibility(View.VISIBLE);
            tv_textPMNum.setText(applyList.size() + "");
        } else if (bean.getMessageType() == RoomMessageDataBean.TYPE_EMOJI) {
            // Emoji messages from the room go into the chat. Every other type is ignored on this
            // screen.
            sendOver(bean);
        }
    }

    // ---- the seats ----

    void leaveSeat(int position) {
        // On code 0 the mic button is shown as unselected. On failure the manager's msg is shown
        // as a toast.
        voiceRoomManager.leaveSeat(position, (code, msg) -> {
            if (code == 0) {
                btn_mic.setSelected(false);
            } else {
                ToastUtils.showShort(msg);
            }
        });
    }

    void getRoomUserData(boolean isSelf, String userId, int position, boolean isMute) {
        showLoading();
        // The user is looked up by room id and IM id. isSelf, position and isMute travel with
        // VoiceRoomUserCallback so that they are available when the reply arrives.
        EasyHttp.post(BaseNetWorkAllApi.APP_ROOM_USER).params("userRoomId", userRoomId).params("tengxuncode", userId)
                .execute(new VoiceRoomUserCallback(this, isSelf, position, isMute));
    }

    /** The popup of an empty seat. */
    void showSeatPopup(int position, boolean isClose) {
        // The mute label and its listener both use this one reading, so they always agree.
        boolean muted = micSeats.get(position).isMute;
        // isClose only picks the first line's label, and both labels use the same clear-seat
        // listener.
        popupWindow = popup(menuView(this, isClose ? "解锁麦位" : "清空麦位", new VoiceRoomClearSeatClickListener(this, position),
                muted ? "解除禁麦" : "禁麦", new VoiceRoomEmptySeatMuteClickListener(this, muted, position),
                "抱人上麦", new VoiceRoomPickUserClickListener(this, position),
                "取消", new VoiceRoomSeatPopupCancelClickListener(this)), new VoiceRoomSeatPopupDismissListener(this));
    }

    /** The dialog of a seated user, once the user is loaded into roomUserData. */
    void showSeatDialog(boolean isSelf, int position, boolean muted) {
        // roomUserData must already hold the seated user. The nick line has no listener and acts
        // as a title.
        seatDialog = dialog(menuView(this, roomUserData.getData().getNick(), null,
                "抱下麦", new VoiceRoomUnseatClickListener(this, position),
                muted ? "解除禁麦" : "禁麦", new VoiceRoomSeatUserMuteClickListener(this, position, muted),
                "更多", new VoiceRoomUserMoreClickListener(this, isSelf, position)));
    }

    /** The menu of what the anchor can do to the user in roomUserData. */
    void showUserMenu(boolean isSelf, String userId, int position) {
        RoomUserDataBean.DataBean user = roomUserData.getData();
        // The line order matters, because follow relabels child 3 of this column.
        moreMenuPopup = dialog(menuView(this, user.getNick() + "  ID:" + userId, null,
                "举报", new VoiceRoomReportUserClickListener(this),
                "私聊", new VoiceRoomChatClickListener(this),
                user.getGuanzhuState() == 2 ? "已关注" : "关注", new VoiceRoomFollowClickListener(this),
                "主页", new VoiceRoomProfileClickListener(this),
                "送礼物", new VoiceRoomGiftClickListener(this),
                user.getIsjinyan() == 2 ? "解除禁言" : "禁言", new VoiceRoomChatMuteClickListener(this),
                "踢出房间", new VoiceRoomKickClickListener(this, position)));
    }

    /** Follows ("2") or unfollows ("1") the user; the menu then shows the new state. */
    void tvGznz(String userId, String state) {
        // The column is found by the ll_menu id that menuView gives every menu.
        follow(roomUserData, userId, state, moreMenuPopup.findViewById(R.id.ll_menu));
    }

    /** Mutes (2) or unmutes (1) the user in the room. */
    void jinyan(int state) {
        mute(userRoomId, roomUserData, state);
    }

    /** Follows ("2") or unfollows ("1") the user; the menu's follow line then shows the new state. */
    static void follow(RoomUserDataBean user, String userId, String state, ViewGroup menu) {
        post(BaseNetWorkAllApi.APP_GUANZHU, s -> {
            // The local follow state changes only after a code 0 reply. state must parse as an
            // int, such as "1" or "2".
            user.getData().setGuanzhuState(Integer.parseInt(state));
            // The menu's fourth line is the follow line (after the title, 举报 and 私聊).
            ((TextView) menu.getChildAt(3)).setText("2".equals(state) ? "已关注" : "关注");
        }, "userid", userId, "type", state);
    }

    /** Mutes (2) or unmutes (1) the user in the room. */
    static void mute(String userRoomId, RoomUserDataBean user, int state) {
        // The local isjinyan flag is set only after a code 0 reply.
        post(BaseNetWorkAllApi.APP_ROOM_JINYAN, s -> user.getData().setIsjinyan(state),
                "userRoomId", userRoomId, "userid", user.getData().getId() + "", "type", state + "");
    }

    /** Posts the parameters (name, value, …) to api; done gets a code-0 reply, else its msg is shown. */
    static void post(String api, Consumer<String> done, String... params) {
        PostRequest request = EasyHttp.post(api);
        // params must come as name and value pairs. For example, "userid","5","type","2" sets two
        // parameters, and an odd count throws on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.params(params[i], params[i + 1]);
        }
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Only code and msg are read from the wrapper. The raw string goes to done so
                // callers can parse it into their own type.
                WrapperBean<?> reply = new Gson().fromJson(s, WrapperBean.class);
                if (reply.code == 0) {
                    done.accept(s);
                } else {
                    ToastUtils.showShort(reply.msg);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network errors show their message and do not call done.
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    // ---- applications, chat, room menu ----

    void showApplyPopup() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on applyList itself, so changes to the list show after a notify.
        list.setAdapter(new VoiceRoomApplyAdapter(this, this, applyList));
        applyPopup = popup(list, new VoiceRoomApplyPopupDismissListener(this));
    }

    void sendEmoji(String emoji) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage(emoji);
        bean.setPic(userDataBean.pic + "");
        bean.setUserid(userDataBean.userId + "");
        bean.setMessageType(RoomMessageDataBean.TYPE_EMOJI);
        bean.setName(userDataBean.nick + "");
        bean.setTXuserId(txUserId);
        bean.setSex(userDataBean.sex + "");
        // The bean is handed to VoiceRoomEmojiSendCallback together with the send result.
        voiceRoomManager.sendMessage(new Gson().toJson(bean), new VoiceRoomEmojiSendCallback(this, bean));
    }

    /** A message goes into the chat. */
    void sendOver(RoomMessageDataBean.MessageDataBean bean) {
        messageList.add(bean);
        messageAdapter.notifyDataSetChanged();
        // The chat scrolls to index size minus 1, so 10 messages scroll to item 9.
        rv_messages.scrollToPosition(messageList.size() - 1);
    }

    void showRoomMenu() {
        menuDialog = dialog(menuView(this, "最小化", new VoiceRoomMinimizeClickListener(this),
                "举报房间", new VoiceRoomReportRoomClickListener(this),
                "退出房间", new VoiceRoomExitClickListener(this),
                "房间设置", new VoiceRoomSettingsClickListener(this)));
    }

    /** Leaves the screen while the room goes on. */
    void minimizeRoom() {
        // true lets the task move back even when this activity is not the task's root.
        moveTaskToBack(true);
    }

    /** Closes the room: its seats go, the anchor is no longer online, and the screen closes. */
    void exitRoom() {
        // The room is destroyed while the manager is still live. onDestroy releases the manager
        // after finish.
        voiceRoomManager.destroyRoom();
        // The flag is saved before finish, so later reads see the anchor as offline.
        SharedPreferencesUtils.saveBoolean(this, "Save_Master_isOnline", false);
        finish();
    }

    // ---- popups (the video room and the audience's voice room use them too) ----

    /** A column of texts: label, click listener (null: a plain line), label, listener, ... */
    static LinearLayout menuView(Context context, Object... items) {
        LinearLayout menu = new LinearLayout(context);
        // Every menu gets the same ll_menu id, which tvGznz uses to find the column.
        menu.setId(R.id.ll_menu);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // items are read as label and listener pairs, so an odd count throws at items[i + 1].
        for (int i = 0; i < items.length; i += 2) {
            TextView item = new TextView(context);
            // Each label must be a String, or the cast throws.
            item.setText((String) items[i]);
            item.setGravity(Gravity.CENTER);
            // Padding is in pixels.
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener((View.OnClickListener) items[i + 1]);
            menu.addView(item);
        }
        return menu;
    }

    static Dialog dialog(View content) {
        // The dialog takes the content's context, and every caller builds its content with an
        // activity.
        Dialog dialog = new Dialog(content.getContext());
        dialog.setContentView(content);
        // The dialog is shown at once. Callers keep the returned dialog so that they can dismiss
        // it later.
        dialog.show();
        return dialog;
    }

    /** A popup at the bottom; the window dims while it shows. */
    static PopupWindow popup(View content, PopupWindow.OnDismissListener onDismiss) {
        // The content's context must be an Activity, because the cast throws otherwise.
        Window window = ((Activity) content.getContext()).getWindow();
        // The popup spans the full width, wraps its height and is focusable, so it takes back
        // presses and touches.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that touches outside the popup can dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOnDismissListener(onDismiss);
        popup.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Alpha 0.5 dims the whole window, and it stays dimmed until the onDismiss listener resets
        // it, as the audience screen's listeners do by setting 1.0.
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        return popup;
    }
}
