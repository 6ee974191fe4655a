/*
 * Runs a voice room for a joining user. initData compares the room's IM group id with this user's
 * IM id to set isAnchor, sets the IM profile and enters the room, and the seats are read only
 * after entry succeeds. getSeatList rebuilds micSeats from the group attributes with
 * SeatAttributeEncoder and asks the IM SDK for the seated users' profiles, which SeatAdapter
 * receives as its own callback. Seat taps go through clickSeat, and actions on a user go through
 * the showUserMenu popup. Seat applications arriving as room messages collect in applyList, and
 * the anchor answers them by writing seat attributes directly. The static nested listeners reach
 * back into this activity's package-private fields.
 */
package com.torteren.secondmoveliveproject.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A listener's voice room (extras: userRoomId, and tengxunCode, the room's IM group, named after
 * its anchor's IM id): enters the room its anchor has opened and shows its seats; a tap takes an
 * empty seat, leaves one's own, or opens the menu of the user on it. The anchor, here too, answers
 * the seat applications.
 */
public class VoiceRoomNewAudienceActivity extends BaseActivity implements VoiceRoomManager.RoomListener {
    String userRoomId;
    String tengxunCode;
    String txUserId;
    /**
     * Set once in initData. ApplyListAdapter reads it on every bind.
     */
    boolean isAnchor;
    /**
     * Applied by EnterRoomCallback once the room has been entered.
     */
    int audioQuality = 20;
    VoiceRoomManager voiceRoomManager;
    /** The user whose menu shows. */
    RoomUserDataBean roomInfo;
    /**
     * Rebuilt from scratch by each getSeatList and shared by reference with SeatAdapter.
     */
    final ArrayList<MicSeat> micSeats = new ArrayList<>();
    /**
     * Seat applications in arrival order. tv_textPMNum shows the count.
     */
    final List<RoomMessageDataBean.MessageDataBean> applyList = new ArrayList<>();
    SeatAdapter seatAdapter;
    /**
     * The user menu popup. Several listeners dismiss it and guanzhuUser reads its content view, so
     * it must be set before any of them run.
     */
    PopupWindow popupWindow;
    PopupWindow applyPopup;
    IM1V1GiftFragment giftFragment;
    TextView tv_textPMNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_room_master;
    }

    @Override
    public void initView() {
        tv_textPMNum = findViewById(R.id.tv_textPMNum);
        RecyclerView rv_seats = findViewById(R.id.rv_seats);
        rv_seats.setLayoutManager(new GridLayoutManager(this, 4));
        seatAdapter = new SeatAdapter();
        rv_seats.setAdapter(seatAdapter);
        findViewById(R.id.tv_apply).setOnClickListener(v -> showApplyPopup());
    }

    @Override
    public void initData() {
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        txUserId = userDataBean.usercode;
        // tengxunCode must be a non-null extra, or equals throws. A match makes this user the
        // anchor.
        isAnchor = tengxunCode.equals(txUserId);
        if (!PermissionUtils.isAllowed()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        voiceRoomManager = new VoiceRoomManager(txUserId, tengxunCode, this);
        // The nick and avatar go to the IM profile, and the third value is empty.
        voiceRoomManager.setSelfProfile(userDataBean.nick + "", userDataBean.pic + "", "");
        // EnterRoomCallback handles audio quality and failure first. Only a code 0 result then
        // reads the seats, and on failure the activity finishes without a seat read.
        VoiceRoomManager.OnResultListener entered = new EnterRoomCallback(this);
        voiceRoomManager.enterRoom((code, msg) -> {
            entered.onResult(code, msg);
            if (code == 0) {
                getSeatList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        voiceRoomManager.release();
        super.onDestroy();
    }

    /** Reads the seats from the room's group, then the seated users' profiles. */
    void getSeatList() {
        V2TIMManager.getGroupManager().getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // When no room info can be parsed, the method returns before clearing micSeats, so
                // the grid keeps its last state.
                RoomInfo info = SeatAttributeEncoder.parseRoomInfo(map);
                if (info == null) {
                    return;
                }
                // Clearing drops every profile loaded earlier. Until getUsersInfo answers, used
                // seats show their user id as the label.
                micSeats.clear();
                List<String> users = new ArrayList<>();
                // seatSize from the room info bounds how many seat entries are parsed.
                for (SeatState state : SeatAttributeEncoder.parseSeatList(map, info.seatSize)) {
                    MicSeat seat = new MicSeat();
                    seat.userId = state.user;
                    seat.isUsed = state.status == SeatState.USED;
                    seat.isClose = state.status == SeatState.CLOSED;
                    seat.isMute = state.mute;
                    micSeats.add(seat);
                    // Every seat adds its user value, empty seats included, so the list has one
                    // entry per seat.
                    users.add(state.user);
                }
                seatAdapter.notifyDataSetChanged();
                // SeatAdapter is the callback. Its onSuccess matches each returned profile to
                // seats by user id.
                V2TIMManager.getInstance().getUsersInfo(users, seatAdapter);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onSeatsChanged() {
        getSeatList();
    }

    @Override
    public void onRoomMessage(String json) {
        RoomMessageDataBean.MessageDataBean bean = new Gson().fromJson(json, RoomMessageDataBean.MessageDataBean.class);
        // Only seat applications are handled. The badge shows the new count, so the second
        // application shows 2.
        if (bean.getMessageType() == RoomMessageDataBean.TYPE_APPLY_SEAT) {
            applyList.add(bean);
            tv_textPMNum.setVisibility(View.VISIBLE);
            tv_textPMNum.setText(applyList.size() + "");
        }
    }

    void clickSeat(int position) {
        MicSeat seat = micSeats.get(position);
        // Without audio permission, or on a locked seat, a tap does nothing and shows no message.
        if (!PermissionUtils.isAllowed() || seat.isClose) {
            return;
        }
        // There are three cases: an empty seat is taken, the user's own seat is left, and another
        // user's seat loads that user's room data and opens their menu.
        if (!seat.isUsed) {
            voiceRoomManager.enterSeat(position, new EnterSeatCallback(this, position));
        } else if (seat.userId.equals(txUserId)) {
            voiceRoomManager.leaveSeat(position, new LeaveSeatCallback(this));
        } else {
            // post has already checked the reply code, so the string is parsed again as a
            // RoomUserDataBean.
            VoiceRoomMasterActivity.post(BaseNetWorkAllApi.APP_ROOM_USER, s -> {
                roomInfo = new Gson().fromJson(s, RoomUserDataBean.class);
                showUserMenu(position);
            }, "userRoomId", userRoomId, "tengxuncode", seat.userId);
        }
    }

    /** The menu of the user in roomInfo, on the seat at position. */
    void showUserMenu(int position) {
        RoomUserDataBean.DataBean user = roomInfo.getData();
        // The title line shows the nick and tengxuncode and has no listener. Follow relabels child
        // 3, so 举报 and 私聊 must stay the second and third lines.
        popupWindow = VoiceRoomMasterActivity.popup(VoiceRoomMasterActivity.menuView(this, user.getNick() + "  ID:" + user.getTengxuncode(), null,
                "举报", new ReportClickListener(this),
                "私聊", new ChatClickListener(this),
                user.getGuanzhuState() == 2 ? "已关注" : "关注", new FollowClickListener(this),
                "主页", new ProfileClickListener(this),
                "送礼物", new GiftClickListener(this),
                "踢出房间", new KickOutClickListener(this, position),
                "抱下麦", new TakeOffSeatClickListener(this, position),
                user.getIsjinyan() == 2 ? "解除禁言" : "禁言", new MuteClickListener(this)), new UserMenuDismissListener(this));
    }

    /** Follows ("2") or unfollows ("1") the user; the menu then shows the new state. */
    void guanzhuUser(String userId, String state) {
        // The popup's content view is the menuView column, so it serves as the menu to relabel.
        VoiceRoomMasterActivity.follow(roomInfo, userId, state, (ViewGroup) popupWindow.getContentView());
    }

    /** Mutes (2) or unmutes (1) the user in the room. */
    void getJinyanState(int state) {
        VoiceRoomMasterActivity.mute(userRoomId, roomInfo, state);
    }

    void showApplyPopup() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given applyList itself, so removals made through its listeners show on
        // notify.
        list.setAdapter(new ApplyListAdapter(this, this, applyList));
        applyPopup = VoiceRoomMasterActivity.popup(list, new ApplyPopupDismissListener(this));
    }

    /** The seat grid; it takes the seated users' profiles too. */
    class SeatAdapter extends BaseRecyclerAdapter<MicSeat> implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {
        SeatAdapter() {
            // The data list is micSeats, the same list that getSeatList rebuilds.
            super(VoiceRoomNewAudienceActivity.this, micSeats);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.recyseat_privatechat_item;
        }

        @Override
        public void onBind(RecyclerViewHolder holder, int position) {
            MicSeat seat = micSeats.get(position);
            SimpleDraweeView head = holder.getView(R.id.seat_heard_imageview);
            // An avatar is loaded only for a used seat whose profile has arrived. Any other seat
            // shows the lock or default icon.
            if (seat.isUsed && seat.userAvatar != null) {
                ImageLoader2.loadHeadImage(VoiceRoomNewAudienceActivity.this, seat.userAvatar, head);
            } else {
                head.setImageResource(seat.isClose ? R.drawable.wheat_suo_icon : R.drawable.room_wheat_moren_icon_new);
            }
            // The label checks locked first, then the occupant's name or id, then the seat number.
            // An empty seat at position 3 reads 3号麦, and at position 0 it reads 主持.
            holder.getTextView(R.id.tv_seatName).setText(seat.isClose ? "座位已锁定" : seat.isUsed ? (seat.userName == null ? seat.userId : seat.userName)
                    : position > 0 ? position + "号麦" : "主持");
            holder.getView(R.id.iv_wheatJM).setVisibility(seat.isMute ? View.VISIBLE : View.GONE);
            // The click captures this bind's position, so the grid must be rebound whenever
            // micSeats changes.
            holder.getView(R.id.rl_seatItem).setOnClickListener(v -> clickSeat(position));
        }

        @Override
        public void onSuccess(List<V2TIMUserFullInfo> profiles) {
            // Every profile is compared with every seat, so a user found on two seats updates
            // both. A seat without a matching profile keeps showing its id.
            for (V2TIMUserFullInfo profile : profiles) {
                for (MicSeat seat : micSeats) {
                    if (profile.getUserID().equals(seat.userId)) {
                        seat.userName = profile.getNickName();
                        seat.userAvatar = profile.getFaceUrl();
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String desc) {
        }
    }

    /**
     * When the popup closes, the window alpha is set back to 1.0, whatever alpha was set while it
     * showed.
     */
    static final class ApplyPopupDismissListener implements PopupWindow.OnDismissListener {

        ApplyPopupDismissListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onDismiss() {
            // Pairs with VoiceRoomMasterActivity.popup, which dimmed the window to 0.5 when the
            // apply list opened.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Result handler for a seat operation on seat micIndex. Any nonzero code counts as failure.
     */
    static final class EnterSeatCallback implements VoiceRoomManager.OnResultListener {

        EnterSeatCallback(VoiceRoomNewAudienceActivity vc, int id) {
            this.activity=vc;
            this.micIndex=id;
        }
        VoiceRoomNewAudienceActivity activity;
        /**
         * The seat the user tried to take. On failure it is also the index read from micSeats.
         */
        int micIndex;
        @Override
        public void onResult(int code, String msg) {
            // On failure the seat is written back as empty (status 0, no user) while keeping its mute
            // flag.
            if (code!=0){
                // micSeats must still hold an entry at micIndex, even though getSeatList may have
                // rebuilt the list since the tap.
                MicSeat micSeat=activity.micSeats.get(micIndex);
                SeatState seatState=new SeatState();
                seatState.status=SeatState.EMPTY;
                seatState.mute=micSeat.isMute;
                seatState.user="";
                // Only this seat's entry is encoded, so the attributes of other seats are left as they
                // are.
                HashMap<String,String> map= SeatAttributeEncoder.encode(micIndex,seatState);//座位索引
                // The write goes to the room's IM group, tengxunCode.
                V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, map, new V2TIMCallback() {//群id
                    @Override
                    public void onSuccess() {
                        // The seat is refreshed after the attribute write, whether it succeeds or not.
                        activity.voiceRoomManager.updateSeat(micIndex, new VoiceRoomManager.OnResultListener() {
                            @Override
                            public void onResult(int code, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort("上麦失败！");
                        // Even when the write fails, the seat is refreshed from the manager.
                        activity.voiceRoomManager.updateSeat(micIndex, (c, m) -> { });
                    }
                });

            }else {
                // On code 0 the seat is refreshed straight away, without touching group attributes.
                activity.voiceRoomManager.updateSeat(micIndex, new VoiceRoomManager.OnResultListener() {
                    @Override
                    public void onResult(int code, String msg) {
                    }
                });
            }
        }
    }

    /**
     * Result handler that changes no state for either outcome.
     */
    static final class LeaveSeatCallback implements VoiceRoomManager.OnResultListener {

        LeaveSeatCallback(VoiceRoomNewAudienceActivity vc) {
            this.activity=vc;
        }
        VoiceRoomNewAudienceActivity activity;

        @Override
        public void onResult(int code, String msg) {
        }
    }

    /**
     * Adapter for the seat request list held in activity.applyList.
     */
    static final class ApplyListAdapter extends BaseRecyclerAdapter {

        /**
         * datas is the activity's applyList, and onBind reads activity.applyList directly.
         */
        ApplyListAdapter(VoiceRoomNewAudienceActivity vc, Context context, List datas) {
            super(context, datas);
            this.activity = vc;
        }

        final VoiceRoomNewAudienceActivity activity;

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.recy_wheatapplyfor_item;
        }

        @Override
        public void onBind(RecyclerViewHolder holder, int position) {
            // Shown numbers start at 1, so position 0 reads "1".
            holder.getTextView(R.id.tv_itemNum).setText(position + 1 + "");
            LinearLayout ll_isAnchorBt = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
            // The accept and reject buttons appear only when the current user is the anchor.
            if (activity.isAnchor) {
                ll_isAnchorBt.setVisibility(View.VISIBLE);
            } else {
                ll_isAnchorBt.setVisibility(View.GONE);
            }
            TextView tv_consent = holder.getTextView(R.id.tv_consent);
            SimpleDraweeView head = (SimpleDraweeView) holder.getView(R.id.head_image_mine);//头像
            TextView tv_NamePM = holder.getTextView(R.id.tv_NamePM);//名字
            ImageView iv_SexPM = holder.getImageView(R.id.iv_SexPM);//性别
            TextView tv_IDPM = holder.getTextView(R.id.tv_IDPM);//id

            // Appending "" turns a null pic or name into the text "null" instead of throwing.
            ImageLoader2.loadHeadImage(activity, activity.applyList.get(position).getPic() + "", head);
            tv_NamePM.setText(activity.applyList.get(position).getName() + "");
            // The applicant's IM id is shown, the same id that accepting writes into the seat.
            tv_IDPM.setText("ID:" + activity.applyList.get(position).getTXuserId());

            // Sex "1" and "2" get their own icons and other values, null or empty too, the default.
            if (activity.applyList.get(position).getSex() != null && !activity.applyList.get(position).getSex().equals("")) {
                if (activity.applyList.get(position).getSex().equals("1")) {
                    iv_SexPM.setImageResource(R.drawable.man_icon);//性别
                } else if (activity.applyList.get(position).getSex().equals("2")) {
                    iv_SexPM.setImageResource(R.drawable.girl_icon);//性别
                } else {
                    iv_SexPM.setImageResource(R.drawable.sex_icon_moren);//性别
                }
            } else {
                iv_SexPM.setImageResource(R.drawable.sex_icon_moren);//性别
            }
            // Both listeners capture the position from this bind.
            holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new RejectApplyClickListener(this, position));
            tv_consent.setOnClickListener(new AcceptApplyClickListener(this, position));//同意上麦

        }
    }

    /**
     * Reject button for one request. It drops the entry locally and writes no group attributes.
     */
    static final class RejectApplyClickListener implements View.OnClickListener {
        final ApplyListAdapter adapter;
        final int position;

        RejectApplyClickListener(ApplyListAdapter vc, int position) {
            adapter = vc;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // position was captured at bind time, so it must still match applyList when clicked.
            adapter.activity.applyList.remove(position);
            // A full notify rebinds every row, so the positions captured by the other rows'
            // listeners shift to match the shortened list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Accept button that seats the applicant on the seat named by their entry's getMaiId.
     */
    static final class AcceptApplyClickListener implements View.OnClickListener {
        final ApplyListAdapter adapter;
        final int position;

        AcceptApplyClickListener(ApplyListAdapter vc, int position) {
            adapter = vc;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // getMaiId must parse as an int and be a valid index into micSeats, or this line throws.
            MicSeat micSeat = adapter.activity.micSeats.get(Integer.parseInt(adapter.activity.applyList.get(position).getMaiId()));
            // An occupied seat is not overwritten, and the request stays in the list.
            if (micSeat.isUsed) {
                ToastUtils.showLong("麦位已经有人了");
            } else {
                // Status 1 with the applicant's TX user id marks the seat taken. The current mute flag
                // is kept.
                SeatState seatState = new SeatState();
                seatState.status = SeatState.USED;
                seatState.mute = micSeat.isMute;
                seatState.user = adapter.activity.applyList.get(position).getTXuserId();
                // maiId is parsed again as the seat index to encode, so maiId "3" writes seat 3's
                // attribute.
                HashMap<String, String> map = SeatAttributeEncoder.encode(Integer.parseInt(adapter.activity.applyList.get(position).getMaiId()), seatState);//座位索引
                // The write goes straight to the group attributes. The callback is built now, so
                // it captures the request before any other change.
                V2TIMManager.getGroupManager().setGroupAttributes(adapter.activity.tengxunCode, map, new AcceptApplyCallback(this));//群id
            }
        }
    }

    /**
     * Callback for the accept write. The request list changes only after the seat attribute is stored.
     */
    static final class AcceptApplyCallback implements V2TIMCallback {
        final AcceptApplyClickListener clickListener;
        /** The accepted request, taken at the click, as the list may change before the write returns. */
        final RoomMessageDataBean.MessageDataBean request;

        AcceptApplyCallback(AcceptApplyClickListener clickListener) {
            this.clickListener = clickListener;
            this.request = clickListener.adapter.activity.applyList.get(clickListener.position);
        }

        @Override
        public void onSuccess() {
            // The saved bean is removed, so the right entry goes even if other rows were removed
            // meanwhile. If the entry is already gone, nothing is removed.
            clickListener.adapter.activity.applyList.remove(request);
            // The badge shows the remaining request count, e.g. "2" after accepting one of three, and
            // is hidden at zero.
            if (clickListener.adapter.activity.applyList.size() > 0) {
                clickListener.adapter.activity.tv_textPMNum.setVisibility(View.VISIBLE);
                clickListener.adapter.activity.tv_textPMNum.setText("" + clickListener.adapter.activity.applyList.size());
            } else {
                clickListener.adapter.activity.tv_textPMNum.setVisibility(View.GONE);
            }
            clickListener.adapter.notifyDataSetChanged();

        }

        @Override
        public void onError(int code, String desc) {
            // On failure the request stays in applyList for another try.
            ToastUtils.showShort("同意上麦失败！");
        }
    }

    /**
     * When the popup closes, the window alpha is set back to 1.0, whatever alpha was set while it
     * showed.
     */
    static final class UserMenuDismissListener implements PopupWindow.OnDismissListener {

        UserMenuDismissListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onDismiss() {
            // The same reset as ApplyPopupDismissListener, undoing the 0.5 alpha that popup set
            // when the user menu opened.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Report option. It opens the report screen as an audience member for the room's user id.
     */
    static final class ReportClickListener implements View.OnClickListener {

        ReportClickListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onClick(View v) {
            // The id is passed as a string extra under "JubaoID".
            activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("identity", "audience").putExtra("leixing", "user").putExtra("JubaoID", activity.roomInfo.getData().getId() + ""));
            // The popup closes after the report screen starts.
            activity.popupWindow.dismiss();
        }
    }

    /**
     * Chat option. The popup is dismissed first, then a chat opens with the room's tengxuncode and
     * nick.
     */
    static final class ChatClickListener implements View.OnClickListener {

        ChatClickListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onClick(View v) {
            activity.popupWindow.dismiss();
            // The chat opens with the user's IM id (tengxuncode), not their server id.
            ChatActivity.startChat(activity, activity.roomInfo.getData().getTengxuncode() + "", activity.roomInfo.getData().getNick(), "audience");
        }
    }

    /**
     * Result of entering the room. On code 0 the stored audio quality is applied.
     */
    static final class EnterRoomCallback implements VoiceRoomManager.OnResultListener {

        EnterRoomCallback(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onResult(int code, String msg) {
            // Any other code shows a message and finishes the activity.
            if (code == 0) {
                // The quality is the field's value at that moment, 20 unless it was changed before
                // entry.
                activity.voiceRoomManager.setAudioQuality(activity.audioQuality);
            } else {
                ToastUtils.showShort("主播未上线");
                // Finishing leads to onDestroy, which releases the manager.
                activity.finish();
            }
        }
    }

    /**
     * Follow toggle. State 1 sends "2" and state 2 sends "1", the state after the click.
     */
    static final class FollowClickListener implements View.OnClickListener {

        FollowClickListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onClick(View v) {
            if (activity.roomInfo.getData().getGuanzhuState() == 1) {//点击后的变化后的关注状态
                // The user's server id is sent, not their IM id. A state other than 1 or 2 sends
                // nothing.
                activity.guanzhuUser(activity.roomInfo.getData().getId() + "", "2");
            } else if (activity.roomInfo.getData().getGuanzhuState() == 2) {
                activity.guanzhuUser(activity.roomInfo.getData().getId() + "", "1");
            }
        }
    }

    /**
     * Profile option. The popup closes before the profile screen opens.
     */
    static final class ProfileClickListener implements View.OnClickListener {

        ProfileClickListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onClick(View v) {
            activity.popupWindow.dismiss();
            // If the room's id equals the current user's id, the self profile opens. Only the other
            // case passes "userid".
            if (activity.roomInfo.getData().getId() == activity.userDataBean.userId) {//自己
                activity.startActivity(new Intent(activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("isSelfOrOther", "self"));
            } else {//别人
                activity.startActivity(new Intent(activity, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("userid", activity.roomInfo.getData().getId() + "").putExtra("isSelfOrOther", "other"));
            }
        }
    }

    /**
     * Gift button. Each click makes a new gift fragment, stores it on the activity and binds it to the
     * room's id and tengxuncode.
     */
    static final class GiftClickListener implements View.OnClickListener {

        GiftClickListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onClick(View v) {
    //                礼物
            activity.giftFragment = new IM1V1GiftFragment();
            // The only difference from the master screen's gift listener is the "audience" role
            // string.
            activity.giftFragment.setUserid(activity.roomInfo.getData().getId() + "", activity.roomInfo.getData().getTengxuncode() + "", "audience");
            activity.giftFragment.show(activity.getSupportFragmentManager());
        }
    }

    /**
     * Kick option for the seat at position.
     */
    static final class KickOutClickListener implements View.OnClickListener {

        KickOutClickListener(VoiceRoomNewAudienceActivity vc, int id) {
            this.activity = vc;
            this.position = id;
        }

        private final VoiceRoomNewAudienceActivity activity;
        /**
         * The seat the menu was opened for, which is passed to kickFromSeat.
         */
        final private int position;

        @Override
        public void onClick(View v) {
            // getKickOut 0 blocks the kick with a toast.
            if (activity.roomInfo.getData().getKickOut() == 0) {
                com.torteren.secondmoveliveproject.utils.ToastUtils.showToast("当前用户是大帝等级,不能踢出房间");
            } else {
                // Room roles 1 and 2 are refused. Any other role may kick.
                if (activity.roomInfo.getData().getRoomrole() == 2 || activity.roomInfo.getData().getRoomrole() == 1) {
                    com.blankj.utilcode.util.ToastUtils.showShort("暂无权限!");
                } else {
                    // The seat kick is issued before the message is sent and does not depend on the
                    // send result.
                    activity.voiceRoomManager.kickFromSeat(position);
                    RoomMessageDataBean.MessageDataBean roomMessageDataBean = new RoomMessageDataBean.MessageDataBean();
                    roomMessageDataBean.setMessage(activity.roomInfo.getData().getTengxuncode() + "");//房间号
                    roomMessageDataBean.setPic(activity.userDataBean.pic + "");
                    roomMessageDataBean.setUserid(activity.userDataBean.userId + "");//用户ID
                    // Type 7 messages carry the room's tengxuncode in message and an empty maiId.
                    roomMessageDataBean.setMessageType(7);//踢出房间
                    roomMessageDataBean.setName(activity.userDataBean.nick + "");
                    // TXuserId carries the sender's IM id, while userid carries the sender's
                    // server id.
                    roomMessageDataBean.setTXuserId(activity.txUserId + "");
                    roomMessageDataBean.setMaiId("");

                    Gson gson = new Gson();
                    final String jsonStr = gson.toJson(roomMessageDataBean);
                    activity.voiceRoomManager.sendMessage(jsonStr, new VoiceRoomManager.OnResultListener() {
                        @Override
                        public void onResult(int code, String msg) {
                            // The popup closes only when the message is sent. On failure it stays
                            // open.
                            if (code == 0) {
                                activity.popupWindow.dismiss();
                                // The toast names the kicked user from roomInfo, which still holds
                                // the menu's user.
                                com.blankj.utilcode.util.ToastUtils.showShort(activity.roomInfo.getData().getNick() + "已踢出房间！");
                            } else {
                                Log.e("==发送消息失败==", code + "==7==" + msg);
                                com.blankj.utilcode.util.ToastUtils.showShort("踢出人员失败!");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The 抱下麦 option: takes the user on the seat at position off it.
     */
    static final class TakeOffSeatClickListener implements View.OnClickListener {

        TakeOffSeatClickListener(VoiceRoomNewAudienceActivity vc, int id) {
            this.activity = vc;
            this.position = id;
        }

        private final VoiceRoomNewAudienceActivity activity;
        /**
         * The seat to clear, captured when the menu was built.
         */
        final private int position;

        @Override
        public void onClick(View v) {
            //下座
            if (activity.roomInfo.getData().getRoomrole() == 2 || activity.roomInfo.getData().getRoomrole() == 1) {
                ToastUtils.showShort("暂无权限!");
            } else {
                // The current mute flag is read from micSeats so that clearing the seat does not
                // change it.
                MicSeat micSeat = activity.micSeats.get(position);
                SeatState seatState = new SeatState();
                // Clears the seat (status 0, empty user) but keeps its mute flag. Only this seat's
                // attribute is written.
                seatState.status = SeatState.EMPTY;//0闭麦，1麦上面
                seatState.mute = micSeat.isMute;
                seatState.user = "";
                HashMap<String, String> map = SeatAttributeEncoder.encode(position, seatState);//座位索引
                V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, map, new V2TIMCallback() {//群id
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort("抱下麦失败！");
                    }
                });
                // The popup closes without waiting for the write result. On error the seat attribute
                // is unchanged and a toast says so.
                activity.popupWindow.dismiss();
            }
        }
    }

    /**
     * Chat-mute toggle, sent as a type 15 room message.
     */
    static final class MuteClickListener implements View.OnClickListener {

        MuteClickListener(VoiceRoomNewAudienceActivity vc) {
            this.activity = vc;
        }

        private final VoiceRoomNewAudienceActivity activity;

        @Override
        public void onClick(View v) {
            // Room roles 1 and 2 are refused.
            if (activity.roomInfo.getData().getRoomrole() == 2 || activity.roomInfo.getData().getRoomrole() == 1) {
                ToastUtils.showShort("暂无权限!");
            } else {
                RoomMessageDataBean.MessageDataBean roomMessageDataBean = new RoomMessageDataBean.MessageDataBean();
                // The message field holds the target's server id, and the sender fields describe
                // the current user.
                roomMessageDataBean.setMessage(activity.roomInfo.getData().getId() + "");
                roomMessageDataBean.setPic(activity.userDataBean.pic + "");
                roomMessageDataBean.setUserid(activity.userDataBean.userId + "");//用户ID
                roomMessageDataBean.setMessageType(15);//禁言
                roomMessageDataBean.setName(activity.userDataBean.nick + "");
                roomMessageDataBean.setTXuserId(activity.txUserId + "");
                // maiId carries the state after the toggle: isjinyan 1 sends "2" and 2 sends "1".
                // Other values leave maiId unset.
                if (activity.roomInfo.getData().getIsjinyan() == 1) {
                    roomMessageDataBean.setMaiId("2");
                } else if (activity.roomInfo.getData().getIsjinyan() == 2) {
                    roomMessageDataBean.setMaiId("1");
                }

                Gson gson = new Gson();
                final String jsonStr = gson.toJson(roomMessageDataBean);
                activity.voiceRoomManager.sendMessage(jsonStr, new VoiceRoomManager.OnResultListener() {
                    @Override
                    public void onResult(int code, String msg) {
                        if (code == 0) {
                            // Local state flips only after the send succeeds, and it matches the value
                            // sent.
                            if (activity.roomInfo.getData().getIsjinyan() == 1) {
                                // The flag read here is still the value from before the click,
                                // because mute sets it only after its own request replies.
                                activity.getJinyanState(2);
                            } else if (activity.roomInfo.getData().getIsjinyan() == 2) {
                                activity.getJinyanState(1);
                            }
                            // The popup stays open when the send fails.
                            activity.popupWindow.dismiss();
                        } else {
                            Log.e("==发送消息失败==", code + "====" + msg);
                            ToastUtils.showShort("禁言失败!");
                        }
                    }
                });

            }
        }
    }
}
