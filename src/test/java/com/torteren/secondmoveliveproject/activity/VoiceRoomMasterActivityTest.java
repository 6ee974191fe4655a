/*
 * Drives the voice room anchor screen under Robolectric, where seat state lives in IM group
 * attributes written and read through SeatAttributeEncoder. Tests write seat attributes directly
 * as the anchor and wait for the seat grid to redraw. They then tap seats, dialogs and popups and
 * check the resulting seat attributes, group messages, backend state and started intents. setUp
 * grants audio recording, opens room 1 and waits until seat 0 shows the anchor. Helpers that act
 * as another user always log the anchor back in, because the attribute writes and group reads that
 * follow must come from the anchor.
 */
package com.torteren.secondmoveliveproject.activity;

import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.drawable.HaloDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomMasterActivityTest extends BackendTest {
    /** The room's IM group, and its anchor (the signed-in user) in IM. */
    private static final String ROOM = "100001";
    /**
     * Same value as ROOM; used where the code means the anchor as a user rather than the group.
     */
    private static final String ANCHOR = "100001";
    private final V2TIMManager im = V2TIMManager.getInstance();
    private ActivityController<VoiceRoomMasterActivity> controller;
    private VoiceRoomMasterActivity room;

    @Before
    public void setUp() throws Exception {
        // Granted before setup() builds the activity; the first test expects the anchor's mic to
        // be selected and enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceRoomMasterActivity.class)
                .putExtra("userRoomId", "1").putExtra("tengxunCode", ROOM);
        controller = Robolectric.buildActivity(VoiceRoomMasterActivity.class, intent).setup();
        room = controller.get();
        // Seat 0 showing the anchor's nick means the seat grid is drawn, not only loaded, so the
        // tests can read seat views straight away.
        waitUntil(() -> room.seatsLoaded && "晴天".equals(seatText(0, R.id.tv_seatName)));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void opensTheRoomOnItsSeatZeroWithTheNoticeFirst() {
        assertEquals("晴天的小屋", text(room.tv_room_Name));
        assertEquals("ID：880001", text(room.tv_RoomID));
        assertEquals("3", text(room.tv_RoomPeopleNum));
        assertEquals("公告：欢迎来到晴天的小屋，文明聊天", text(list(room.findViewById(R.id.rv_messages)).getChildAt(0)));
        assertTrue(room.btn_mic.isSelected() && room.btn_mic.isEnabled());
        // An empty seat shows its numbered label instead of a user name.
        assertEquals("1号麦", seatText(1, R.id.tv_seatName));
        assertEquals(ANCHOR, seat(0).user);
        // The room info attribute declares 9 seats, the same size seat() passes to parseSeatList.
        assertEquals(9, SeatAttributeEncoder.parseRoomInfo(attributes()).seatSize);
        assertEquals(20, room.voiceRoomManager.audioQuality);
        // The anchor-online flag is true while live; the exit test checks it becomes false.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getBoolean("Save_Master_isOnline", false));
    }

    @Test
    public void seatsShowTheirUsersAndATapOpensWhatTheSeatNeeds() {
        // The signature JSON supplies charm 88, a halo of "0" and noble id 5. The seat shows 88,
        // draws the name in #ffde00 and runs its halo animation.
        seatUser("100002", 2, "{\"charmNum\":88,\"headHalo\":\"0\",\"nobleid\":5}");
        // A closed seat shows the locked label.
        writeSeat(3, SeatState.CLOSED, false, "");
        waitUntil(() -> "小鹿".equals(seatText(2, R.id.tv_seatName)) && "座位已锁定".equals(seatText(3, R.id.tv_seatName)));
        assertEquals("88", seatText(2, R.id.tv_meilizhi));
        assertEquals(Color.parseColor("#ffde00"), ((TextView) seatView(2).findViewById(R.id.tv_seatName)).getCurrentTextColor());
        assertTrue(((HaloDrawable) ((android.widget.ImageView) seatView(2).findViewById(R.id.iv_HeadHalo)).getDrawable()).isRunning());
        // A signature with a brace that is no JSON shows the user with the default charm.
        seatUser("100005", 5, "{不是JSON");
        assertEquals("星河", seatText(5, R.id.tv_seatName));
        assertEquals("0", seatText(5, R.id.tv_meilizhi));

        // An occupied seat opens seatDialog loaded with that user's data; an empty seat opens
        // popupWindow instead.
        seatView(2).performClick();
        waitUntil(() -> room.seatDialog != null && room.seatDialog.isShowing());
        assertEquals("小鹿", room.roomUserData.getData().getNick());
        room.seatDialog.dismiss();
        seatView(1).performClick();
        assertTrue(room.popupWindow.isShowing());
        room.popupWindow.dismiss();

        // Tapping the anchor's own seat opens a dialog whose "下麦" empties seat 0 and turns the mic
        // button off.
        seatView(0).performClick();
        click(ShadowDialog.getLatestDialog(), "下麦");
        waitUntil(() -> seat(0).status == SeatState.EMPTY && !room.btn_mic.isSelected());
    }

    @Test
    public void anEmptySeatsPopupTogglesItsMuteInvitesAndUnlocks() {
        // The empty-seat popup dims the window to half alpha; picking an action restores it to 1.
        seatView(1).performClick();
        assertEquals(0.5f, room.getWindow().getAttributes().alpha, 0);
        click(room.popupWindow, "禁麦");
        // Muting a seat sets mute in its attribute and shows the iv_wheatJM icon on that seat.
        waitUntil(() -> seat(1).mute && seatView(1).findViewById(R.id.iv_wheatJM).getVisibility() == View.VISIBLE);
        assertEquals(1f, room.getWindow().getAttributes().alpha, 0);
        seatView(1).performClick();
        click(room.popupWindow, "解除禁麦");
        waitUntil(() -> !seat(1).mute);

        seatView(1).performClick();
        // Inviting starts RoomAdminAllListActivity with the seat index as the string "1" in
        // positionWheat, and closes the popup.
        click(room.popupWindow, "抱人上麦");
        Intent invite = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomAdminAllListActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("1", invite.getStringExtra("positionWheat"));
        assertFalse(room.popupWindow.isShowing());

        // Seat 4 is both closed and muted; unlocking makes it EMPTY but keeps the mute.
        writeSeat(4, SeatState.CLOSED, true, "");
        waitUntil(() -> "座位已锁定".equals(seatText(4, R.id.tv_seatName)));
        seatView(4).performClick();
        click(room.popupWindow, "解锁麦位");
        waitUntil(() -> seat(4).status == SeatState.EMPTY);
        assertTrue(seat(4).mute);
    }

    @Test
    public void theAnchorsMicIsOffWhileTheirSeatIsMutedAndBackAfter() {
        // Muting the anchor's own seat disables btn_mic; unmuting enables and selects it again.
        writeSeat(0, SeatState.USED, true, ANCHOR);
        waitUntil(() -> seatView(0).findViewById(R.id.iv_wheatJM).getVisibility() == View.VISIBLE);
        assertFalse(room.btn_mic.isEnabled());
        writeSeat(0, SeatState.USED, false, ANCHOR);
        waitUntil(() -> seatView(0).findViewById(R.id.iv_wheatJM).getVisibility() == View.GONE);
        assertTrue(room.btn_mic.isSelected() && room.btn_mic.isEnabled());
    }

    @Test
    public void theSeatDialogMutesAndClearsTheSeatKeepingItsMute() {
        seatUser("100002", 2, "");
        openSeatDialog(2);
        // Seat dialog mute first, then "抱下麦" empties the seat while its mute flag stays set.
        click(room.seatDialog, "禁麦");
        waitUntil(() -> seat(2).mute);
        openSeatDialog(2);
        click(room.seatDialog, "抱下麦");
        waitUntil(() -> seat(2).status == SeatState.EMPTY);
        assertTrue(seat(2).mute);
    }

    @Test
    public void theUserMenuFollowsMutesOpensAndKicks() {
        seatUser("100002", 2, "");
        openUserMenu(2);
        click(room.moreMenuPopup, "关注");
        // The word-boundary match finds id 2 wherever it sits in the follow list, and the menu
        // must also relabel the button to "已关注".
        waitUntil(() -> has(server.state.getAsJsonObject("follows").getAsJsonArray("1").toString(), "2")
                && find(room.moreMenuPopup.getWindow().getDecorView(), "已关注") != null);
        click(room.moreMenuPopup, "禁言");
        waitUntil(() -> room.roomUserData.getData().getIsjinyan() == 2);
        assertEquals("[2]", server.find("rooms", "1").get("jinyan").toString());
        RoomMessageDataBean.MessageDataBean mute = lastMessage();
        // A mute posts a type 15 message whose maiId is the muted user's backend id "2".
        assertEquals(15, mute.getMessageType());
        assertEquals("2", mute.getMaiId());

        String[][] opens = {{"举报", ReportActivity.class.getName(), "JubaoID", "2"},
                {"私聊", ChatActivity.class.getName(), "chatId", "100002"},
                {"主页", PersonalDetailsActivity.class.getName(), "userid", "2"}};
        for (String[] open : opens) {
            openUserMenu(2);
            click(room.moreMenuPopup, open[0]);
            Intent started = shadowOf(room).getNextStartedActivity();
            assertEquals(open[1], started.getComponent().getClassName());
            assertEquals(open[3], started.getStringExtra(open[2]));
        }
        openUserMenu(2);
        // The menu stays usable while the gift dialog shows, so the kick follows without reopening
        // it.
        click(room.moreMenuPopup, "送礼物");
        waitUntil(() -> room.giftFragment.getDialog() != null && room.giftFragment.getDialog().isShowing());

        click(room.moreMenuPopup, "踢出房间");
        // The kick empties seat 2, closes the menu and posts a type 7 message whose text is the
        // kicked user's IM id.
        waitUntil(() -> seat(2).status == SeatState.EMPTY && !room.moreMenuPopup.isShowing());
        assertEquals(7, lastMessage().getMessageType());
        assertEquals("100002", lastMessage().getMessage());
        assertEquals("小鹿已踢出房间！", toast());
    }

    @Test
    public void anEmperorIsNotKickedOutOfTheRoom() {
        // User 100004 is refused a kick: the toast shows, the seat keeps the user and no group
        // message is added.
        seatUser("100004", 5, "");
        int messages = im.getGroupMessages(ROOM).size();
        openUserMenu(5);
        click(room.moreMenuPopup, "踢出房间");
        assertEquals("当前用户是大帝等级,不能踢出房间", toast());
        assertEquals("100004", seat(5).user);
        assertEquals(messages, im.getGroupMessages(ROOM).size());
    }

    @Test
    public void seatApplicationsAreCountedAcceptedOntoFreeSeatsAndRejected() {
        // Two applications, for seat 4 and for seat 0, which the anchor holds; the badge shows
        // their count, 2.
        apply("100003", "4");
        apply("100002", "0");
        waitUntil(() -> "2".equals(text(room.tv_textPMNum)));
        room.findViewById(R.id.tv_apply).performClick();
        // Rows follow the order the applications were sent. Row 1 asks for the anchor's seat 0 and
        // is refused with a toast; row 0 seats 100003 on seat 4 and closes the popup.
        RecyclerView list = list(room.applyPopup.getContentView());
        list.getChildAt(1).findViewById(R.id.tv_consent).performClick();
        assertEquals("这个麦位已经有人了", toast());
        list.getChildAt(0).findViewById(R.id.tv_consent).performClick();
        waitUntil(() -> "100003".equals(seat(4).user) && !room.applyPopup.isShowing());
        // Accepting leaves the count at 2; only rejections lower it, from 2 to 1 and then to
        // hidden.
        assertEquals("2", text(room.tv_textPMNum));

        room.findViewById(R.id.tv_apply).performClick();
        list = list(room.applyPopup.getContentView());
        list.getChildAt(1).findViewById(R.id.tv_jujueShang).performClick();
        assertEquals("1", text(room.tv_textPMNum));
        // Lays out the same RecyclerView again so the rejected row's removal shows before child 0
        // is read.
        list(list).getChildAt(0).findViewById(R.id.tv_jujueShang).performClick();
        assertEquals(View.GONE, room.tv_textPMNum.getVisibility());
    }

    @Test
    public void aSentEmojiGoesIntoTheChat() {
        room.findViewById(R.id.tv_emoji).performClick();
        // Two messages means the notice plus the sent emoji.
        waitUntil(() -> room.messageList.size() == 2);
        assertEquals("晴天：😀", text(list(room.findViewById(R.id.rv_messages)).getChildAt(1)));
        assertEquals(RoomMessageDataBean.TYPE_EMOJI, lastMessage().getMessageType());
    }

    @Test
    public void theRoomMenuReportsSetsMinimizesAndExits() {
        // Each row holds the menu label, the activity it must start and the extra key whose value
        // must be the room id "1".
        String[][] opens = {{"举报房间", ReportActivity.class.getName(), "JubaoID"}, {"房间设置", RoomSettingActivity.class.getName(), "userRoomId"}};
        for (String[] open : opens) {
            room.findViewById(R.id.iv_more).performClick();
            click(room.menuDialog, open[0]);
            Intent started = shadowOf(room).getNextStartedActivity();
            assertEquals(open[1], started.getComponent().getClassName());
            assertEquals("1", started.getStringExtra(open[2]));
            assertFalse(room.menuDialog.isShowing());
        }
        room.findViewById(R.id.iv_more).performClick();
        // After minimizing, a back press shows hintDialog; cancelling it keeps the room open.
        click(room.menuDialog, "最小化");
        room.onBackPressed();
        click(room.hintDialog, "取消");
        assertFalse(room.hintDialog.isShowing() || room.isFinishing());

        room.findViewById(R.id.iv_more).performClick();
        click(room.menuDialog, "退出房间");
        assertTrue(room.isFinishing());
        // Exiting clears every seat attribute of the group, which isEmptyGroup polls for.
        waitUntil(this::isEmptyGroup);
        // The default of true means this passes only if the flag was written as false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getBoolean("Save_Master_isOnline", true));
    }

    // ---- helpers ----

    private boolean isEmptyGroup() {
        // Joins only to read the attributes and quits afterwards, since the anchor may have left
        // the group on exit; both calls pass no callback.
        im.joinGroup(ROOM, "", null);
        boolean empty = attributes().isEmpty();
        im.quitGroup(ROOM, null);
        return empty;
    }

    private void openSeatDialog(int index) {
        // Clearing the field first makes the wait see the dialog created by this tap, not an
        // earlier one.
        room.seatDialog = null;
        seatView(index).performClick();
        waitUntil(() -> room.seatDialog != null);
    }

    private void openUserMenu(int index) {
        openSeatDialog(index);
        // "更多" in the seat dialog opens moreMenuPopup for that seat's user.
        click(room.seatDialog, "更多");
    }

    /** The user logs in, sets a profile and joins the room; the anchor then seats them. */
    private void seatUser(String userId, int index, String signature) {
        im.login(userId, "", null);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // The backend id is the IM id without its first five characters: "100002".substring(5)
        // gives "2".
        info.setNickname(server.find("users", userId.substring(5)).get("nick").getAsString());
        info.setSelfSignature(signature);
        im.setSelfInfo(info, null);
        im.joinGroup(ROOM, "", null);
        im.login(ANCHOR, "", null);
        writeSeat(index, SeatState.USED, false, userId);
        // The seat's userName is set once the activity has fetched the seated user's profile, so
        // later reads see a named seat.
        waitUntil(() -> room.micSeats.get(index).userName != null);
    }

    private void apply(String userId, String seat) {
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        // Builds a seat application bean with the target seat index as maiId and sex "1", sent as
        // the applicant; the callback is ignored.
        bean.setMessageType(RoomMessageDataBean.TYPE_APPLY_SEAT);
        bean.setTXuserId(userId);
        bean.setMaiId(seat);
        bean.setSex("1");
        im.login(userId, "", null);
        im.joinGroup(ROOM, "", null);
        im.sendGroupTextMessage(new Gson().toJson(bean), ROOM, 0, new V2TIMValueCallback<V2TIMMessage>() {
            public void onSuccess(V2TIMMessage m) {
            }

            public void onError(int code, String desc) {
            }
        });
        im.login(ANCHOR, "", null);
    }

    private void writeSeat(int index, int status, boolean mute, String user) {
        SeatState state = new SeatState();
        state.status = status;
        state.mute = mute;
        state.user = user;
        // encode turns one seat's state into group attributes; the write is not awaited, so
        // callers wait on the seat UI or attributes.
        V2TIMManager.getGroupManager().setGroupAttributes(ROOM, SeatAttributeEncoder.encode(index, state), null);
    }

    private Map<String, String> attributes() {
        // Holds either the attribute map or an AssertionError; storing the error ends the wait,
        // and the cast below then fails the test.
        Object[] out = new Object[1];
        V2TIMManager.getGroupManager().getGroupAttributes(ROOM, null, new V2TIMValueCallback<Map<String, String>>() {
            public void onSuccess(Map<String, String> map) {
                out[0] = map;
            }

            public void onError(int code, String desc) {
                out[0] = new AssertionError(desc);
            }
        });
        waitUntil(() -> out[0] != null);
        @SuppressWarnings("unchecked") Map<String, String> map = (Map<String, String>) out[0];
        return map;
    }

    private SeatState seat(int index) {
        // Parses all 9 seats from the attributes and returns the one at the index.
        return SeatAttributeEncoder.parseSeatList(attributes(), 9).get(index);
    }

    private RoomMessageDataBean.MessageDataBean lastMessage() {
        List<V2TIMMessage> all = im.getGroupMessages(ROOM);
        return new Gson().fromJson(all.get(all.size() - 1).getText(), RoomMessageDataBean.MessageDataBean.class);
    }

    private View seatView(int index) {
        // findViewHolderForAdapterPosition only finds laid-out rows, so list() forces a layout
        // first.
        return list(room.findViewById(R.id.rv_seats)).findViewHolderForAdapterPosition(index).itemView;
    }

    private String seatText(int index, int id) {
        return text(seatView(index).findViewById(id));
    }

    private static RecyclerView list(View view) {
        return layout((RecyclerView) view);
    }

    private static <V extends View> V layout(V view) {
        // Measures at exactly 1080 wide and at most 1920 high, then lays out at the measured
        // height so every fitting row gets a view holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean has(String json, String id) {
        // \b stops a partial id match: id 2 matches "[3,2]" but not "[12]".
        return json.matches(".*\\b" + id + "\\b.*");
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view has its text read from android.R.id.message; a plain toast
        // has no view, so the shadow's recorded text is used.
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view.findViewById(android.R.id.message));
    }

    private static void click(Dialog dialog, String label) {
        // Unlike the video test there is no settle() here, so callers wait on the outcome with
        // waitUntil.
        find(dialog.getWindow().getDecorView(), label).performClick();
    }

    private static void click(PopupWindow popup, String label) {
        find(popup.getContentView(), label).performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the label exactly. It returns
     * null when no view matches, and click then throws NullPointerException.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
