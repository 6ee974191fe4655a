package com.torteren.secondmoveliveproject.activity;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.RecyclerViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.PermissionUtils;

import java.util.ArrayList;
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
    boolean isAnchor;
    int audioQuality = 20;
    VoiceRoomManager voiceRoomManager;
    /** The user whose menu shows. */
    RoomUserDataBean roomInfo;
    final ArrayList<MicSeat> micSeats = new ArrayList<>();
    final List<RoomMessageDataBean.MessageDataBean> applyList = new ArrayList<>();
    SeatAdapter seatAdapter;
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
        isAnchor = tengxunCode.equals(txUserId);
        if (!PermissionUtils.isAllowed()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        voiceRoomManager = new VoiceRoomManager(txUserId, tengxunCode, this);
        voiceRoomManager.setSelfProfile(userDataBean.nick + "", userDataBean.pic + "", "");
        VoiceRoomManager.OnResultListener entered = new VoiceRoomNewAudienceActivity$21(this);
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
                RoomInfo info = SeatAttributeEncoder.parseRoomInfo(map);
                if (info == null) {
                    return;
                }
                micSeats.clear();
                List<String> users = new ArrayList<>();
                for (SeatState state : SeatAttributeEncoder.parseSeatList(map, info.seatSize)) {
                    MicSeat seat = new MicSeat();
                    seat.userId = state.user;
                    seat.isUsed = state.status == SeatState.USED;
                    seat.isClose = state.status == SeatState.CLOSED;
                    seat.isMute = state.mute;
                    micSeats.add(seat);
                    users.add(state.user);
                }
                seatAdapter.notifyDataSetChanged();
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
        if (bean.getMessageType() == RoomMessageDataBean.TYPE_APPLY_SEAT) {
            applyList.add(bean);
            tv_textPMNum.setVisibility(View.VISIBLE);
            tv_textPMNum.setText(applyList.size() + "");
        }
    }

    void clickSeat(int position) {
        MicSeat seat = micSeats.get(position);
        if (!PermissionUtils.isAllowed() || seat.isClose) {
            return;
        }
        if (!seat.isUsed) {
            voiceRoomManager.enterSeat(position, new VoiceRoomNewAudienceActivity$13(this, position));
        } else if (seat.userId.equals(txUserId)) {
            voiceRoomManager.leaveSeat(position, new VoiceRoomNewAudienceActivity$14(this));
        } else {
            VoiceRoomMasterActivity.post(BaseNetWorkAllApi.APP_ROOM_USER, s -> {
                roomInfo = new Gson().fromJson(s, RoomUserDataBean.class);
                showUserMenu(position);
            }, "userRoomId", userRoomId, "tengxuncode", seat.userId);
        }
    }

    /** The menu of the user in roomInfo, on the seat at position. */
    void showUserMenu(int position) {
        RoomUserDataBean.DataBean user = roomInfo.getData();
        popupWindow = VoiceRoomMasterActivity.popup(VoiceRoomMasterActivity.menuView(this, user.getNick() + "  ID:" + user.getTengxuncode(), null,
                "举报", new VoiceRoomNewAudienceActivity$19(this),
                "私聊", new VoiceRoomNewAudienceActivity$20(this),
                user.getGuanzhuState() == 2 ? "已关注" : "关注", new VoiceRoomNewAudienceActivity$22(this),
                "主页", new VoiceRoomNewAudienceActivity$23(this),
                "送礼物", new VoiceRoomNewAudienceActivity$24(this),
                "踢出房间", new VoiceRoomNewAudienceActivity$25(this, position),
                "抱下麦", new VoiceRoomNewAudienceActivity$26(this, position),
                user.getIsjinyan() == 2 ? "解除禁言" : "禁言", new VoiceRoomNewAudienceActivity$27(this)), new VoiceRoomNewAudienceActivity$18(this));
    }

    /** Follows ("2") or unfollows ("1") the user; the menu then shows the new state. */
    void guanzhuUser(String userId, String state) {
        VoiceRoomMasterActivity.follow(roomInfo, userId, state, (ViewGroup) popupWindow.getContentView());
    }

    /** Mutes (2) or unmutes (1) the user in the room. */
    void getJinyanState(int state) {
        VoiceRoomMasterActivity.mute(userRoomId, roomInfo, state);
    }

    void showApplyPopup() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new VoiceRoomNewAudienceActivity$17(this, this, applyList));
        applyPopup = VoiceRoomMasterActivity.popup(list, new VoiceRoomNewAudienceActivity$2(this));
    }

    /** Posts the parameters (name, value, ...); a reply of code 0 goes to done, another shows why. */
    /** The seat grid; it takes the seated users' profiles too. */
    class SeatAdapter extends BaseRecyclerAdapter<MicSeat> implements V2TIMValueCallback<List<V2TIMUserFullInfo>> {
        SeatAdapter() {
            super(VoiceRoomNewAudienceActivity.this, micSeats);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.recyseat_privatechat_item;
        }

        @Override
        public void onBind(RecyclerViewHolder holder, int position) {
            MicSeat seat = micSeats.get(position);
            SimpleDraweeView head = (SimpleDraweeView) holder.getView(R.id.seat_heard_imageview);
            if (seat.isUsed && seat.userAvatar != null) {
                ImageLoader2.loadHeadImage(VoiceRoomNewAudienceActivity.this, seat.userAvatar, head);
            } else {
                head.setImageResource(seat.isClose ? R.drawable.wheat_suo_icon : R.drawable.room_wheat_moren_icon_new);
            }
            holder.getTextView(R.id.tv_seatName).setText(seat.isClose ? "座位已锁定" : seat.isUsed ? (seat.userName == null ? seat.userId : seat.userName)
                    : position > 0 ? position + "号麦" : "主持");
            holder.getView(R.id.iv_wheatJM).setVisibility(seat.isMute ? View.VISIBLE : View.GONE);
            holder.getView(R.id.rl_seatItem).setOnClickListener(v -> clickSeat(position));
        }

        @Override
        public void onSuccess(List<V2TIMUserFullInfo> profiles) {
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
}
