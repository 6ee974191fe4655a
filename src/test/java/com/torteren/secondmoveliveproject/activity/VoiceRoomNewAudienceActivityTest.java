/*
 * Drives the voice room audience screen under Robolectric against the test backend and the
 * in-process IM group, covering entry, taking and leaving seats, the anchor's handling of seat
 * applications, the per-user menu and a listener's limits. Helpers act as other users by logging
 * the shared IM manager in as the anchor id ROOM or an applicant, then always log back in as
 * room.txUserId so the screen keeps its own identity. Seat truth is read from the group attributes
 * through seat(), while seatView and seatText read the rendered rows. Every test must call open(),
 * because tearDown destroys the controller it sets.
 */
package com.torteren.secondmoveliveproject.activity;

import static com.torteren.secondmoveliveproject.AppTestSupport.row;
import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.AppTestSupport;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomNewAudienceActivityTest extends BackendTest {
    /** Room 1's IM group: its anchor's IM id. */
    private static final String ROOM = "100001";
    /**
     * One IM manager for the whole test, so a login here changes who every later call acts as;
     * helpers that switch users restore the screen's user before returning.
     */
    private final V2TIMManager im = V2TIMManager.getInstance();
    private ActivityController<VoiceRoomNewAudienceActivity> controller;
    private VoiceRoomNewAudienceActivity room;

    @Before
    public void setUp() throws Exception {
        // Granted before any screen opens, so the activity finds the microphone permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppTestSupport.openRoom(server, "1");
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void entersWithItsAudioQualityOrClosesWithoutAnchor() {
        open(2);
        // A listener (user 2) entering a live room gets audio quality 20 from the room's data.
        assertEquals(20, room.voiceRoomManager.audioQuality);
        controller.destroy();
        // Logging in as the anchor and resetting the group attributes to an empty map leaves no
        // anchor seat, so the next open must finish the screen with a toast.
        im.login(ROOM, "", null);
        V2TIMManager.getGroupManager().initGroupAttributes(ROOM, new HashMap<>(), null);
        open(2);
        assertTrue(room.isFinishing());
        assertEquals("主播未上线", toast());
    }

    @Test
    public void takesASeatLeavesItAndEmptiesOneItFailedToTake() {
        open(2);
        // An empty seat tapped by a listener is taken, and its row shows the user's name; a second
        // tap leaves it and the row falls back to the seat's own label.
        seatView(1).performClick();
        waitUntil(() -> "小鹿".equals(seatText(1)));
        seatView(1).performClick();
        waitUntil(() -> "1号麦".equals(seatText(1)));

        // Seat 3 is first made empty but muted, and the wait makes sure the screen has seen that
        // mute before the seat is secretly taken.
        writeSeat(3, SeatState.EMPTY, true, "");
        waitUntil(() -> room.micSeats.get(3).isMute);
        // Taken before the screen knows: the failed take empties it, keeping its mute.
        writeSeat(3, SeatState.USED, true, "100003");
        seatView(3).performClick();
        waitUntil(() -> seat(3).status == SeatState.EMPTY && "3号麦".equals(seatText(3)));
        assertTrue(seat(3).mute);
    }

    @Test
    public void theAnchorAcceptsAndRejectsApplications() {
        open(1);
        // Two requests: one for free seat 4, one for seat 0, which the anchor holds, so the
        // counter reads 2.
        apply("100003", "4");
        apply("100002", "0");
        waitUntil(() -> "2".equals(text(room.tv_textPMNum)));
        // Opening the application popup dims the window to half alpha.
        room.findViewById(R.id.tv_apply).performClick();
        assertEquals(0.5f, alpha(), 0);
        RecyclerView list = (RecyclerView) room.applyPopup.getContentView();
        // Row 1 is the request for seat 0, so accepting it is refused with a toast and the request
        // stays.
        row(list, 1).findViewById(R.id.tv_consent).performClick();
        assertEquals("麦位已经有人了", toast());
        // A quick second tap takes off the same request, not the next one.
        row(list, 0).findViewById(R.id.tv_consent).performClick();
        row(list, 0).findViewById(R.id.tv_consent).performClick();
        // The count drops to 1, not 0, proving the double tap accepted only the seat 4 request.
        waitUntil(() -> "1".equals(text(room.tv_textPMNum)));
        assertEquals("100003", seat(4).user);
        // Lets the second tap's work finish before checking that the seat 0 request is the one
        // left.
        AppTestSupport.settle();
        assertEquals("100002", room.applyList.get(0).getTXuserId());
        // Rejecting removes the last request, and dismissing the popup brings the alpha back to 1.
        row(list, 0).findViewById(R.id.tv_jujueShang).performClick();
        assertTrue(room.applyList.isEmpty());
        room.applyPopup.dismiss();
        assertEquals(1f, alpha(), 0);
    }

    @Test
    public void theUserMenuOpensFollowsGivesMutesTakesOffAndKicks() {
        open(1);
        seatUser("100002", 2);
        // Each row is the menu label, the screen it must start, the extra key and the expected
        // value; the chat line passes the IM id 100002, the others the app id 2.
        String[][] opens = {{"举报", ReportActivity.class.getName(), "JubaoID", "2"},
                {"私聊", ChatActivity.class.getName(), "chatId", "100002"},
                {"主页", PersonalDetailsActivity.class.getName(), "userid", "2"}};
        for (String[] open : opens) {
            openMenu(2);
            assertEquals(0.5f, alpha(), 0);
            click(open[0]);
            Intent started = shadowOf(room).getNextStartedActivity();
            assertEquals(open[1], started.getComponent().getClassName());
            assertEquals(open[3], started.getStringExtra(open[2]));
            // Choosing a line closes the menu, which restores the window's alpha.
            assertEquals(1f, alpha(), 0);
        }
        openMenu(2);
        click("关注");
        waitUntil(() -> find(room.popupWindow.getContentView(), "已关注") != null);
        // User 1's follow list keeps the seeded 3 and appends 2.
        assertEquals("[3,2]", server.state.getAsJsonObject("follows").get("1").toString());
        click("送礼物");
        waitUntil(() -> room.giftFragment.getDialog() != null && room.giftFragment.getDialog().isShowing());
        // Muting records user 2 in the room's jinyan list, closes the menu and sends a type 15
        // group message carrying maiId 2.
        click("禁言");
        waitUntil(() -> room.roomInfo.getData().getIsjinyan() == 2 && !room.popupWindow.isShowing());
        assertEquals("[2]", server.find("rooms", "1").get("jinyan").toString());
        assertTrue(lastMessage().matches(".*\"messageType\":15,.*\"maiId\":\"2\".*"));

        openMenu(2);
        // Taking the user off empties seat 2; the user is seated again so the kick has someone to
        // remove.
        click("抱下麦");
        waitUntil(() -> seat(2).status == SeatState.EMPTY && !room.popupWindow.isShowing());
        seatUser("100002", 2);
        openMenu(2);
        // A kick empties the seat, sends a type 7 group message and toasts the kicked user's name.
        click("踢出房间");
        waitUntil(() -> seat(2).status == SeatState.EMPTY && !room.popupWindow.isShowing());
        assertTrue(lastMessage().contains("\"messageType\":7,"));
        assertEquals("小鹿已踢出房间！", toast());
    }

    @Test
    public void aListenerMayNotKickNorTakeOffTheOwner() {
        // A listener opens the menu of seat 0, which holds the anchor ROOM.
        open(2);
        openMenu(0);
        click("踢出房间");
        assertEquals("暂无权限!", toast());
        click("抱下麦");
        // Settling gives any seat write from the take-off tap time to land before checking that
        // the anchor still holds seat 0.
        AppTestSupport.settle();
        assertEquals(ROOM, seat(0).user);
    }

    /** Signs user id in and opens the room (till it shows the anchor, or closes). */
    private void open(int id) {
        AppTestSupport.signIn(server, id);
        controller = Robolectric.buildActivity(VoiceRoomNewAudienceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VoiceRoomNewAudienceActivity.class).putExtra("userRoomId", "1").putExtra("tengxunCode", ROOM)).setup();
        room = controller.get();
        // Ready means all 9 seats are built and seat 0 shows the anchor, or the screen is
        // finishing because there is no anchor; && binds before ||.
        waitUntil(() -> room.isFinishing() || room.micSeats.size() == 9 && "晴天".equals(seatText(0)));
    }

    private void openMenu(int index) {
        // Cleared so the wait sees the popup this tap creates, not one left from an earlier tap.
        room.popupWindow = null;
        seatView(index).performClick();
        waitUntil(() -> room.popupWindow != null);
    }

    private void seatUser(String userId, int index) {
        writeSeat(index, SeatState.USED, false, userId);
        // Waits on the screen's own seat list, not the group attributes, so the row is built
        // before the menu is opened.
        waitUntil(() -> userId.equals(room.micSeats.get(index).userId));
    }

    /** The anchor writes the seat. */
    private void writeSeat(int index, int status, boolean mute, String user) {
        SeatState state = new SeatState();
        state.status = status;
        state.mute = mute;
        state.user = user;
        // Seat attributes are written as the anchor, then the login goes back to the screen's
        // user.
        im.login(ROOM, "", null);
        V2TIMManager.getGroupManager().setGroupAttributes(ROOM, SeatAttributeEncoder.encode(index, state), null);
        im.login(room.txUserId, "", null);
    }

    /** The user asks for the seat. */
    private void apply(String userId, String seat) {
        im.login(userId, "", null);
        // The applicant joins the group first so its type 3 request with TXuserId and maiId
        // reaches the room; send results are ignored.
        im.joinGroup(ROOM, "", null);
        im.sendGroupTextMessage("{\"messageType\":3,\"TXuserId\":\"" + userId + "\",\"maiId\":\"" + seat + "\"}", ROOM, 0,
                new V2TIMValueCallback<V2TIMMessage>() {
                    public void onSuccess(V2TIMMessage m) {
                    }

                    public void onError(int code, String desc) {
                    }
                });
        im.login(room.txUserId, "", null);
    }

    private SeatState seat(int index) {
        // The list only carries the map out of the callback; the wait blocks until it arrives,
        // then all 9 seats are parsed and one is picked.
        List<Map<String, String>> out = new ArrayList<>();
        V2TIMManager.getGroupManager().getGroupAttributes(ROOM, null, new V2TIMValueCallback<Map<String, String>>() {
            public void onSuccess(Map<String, String> map) {
                out.add(map);
            }

            public void onError(int code, String desc) {
            }
        });
        waitUntil(() -> !out.isEmpty());
        return SeatAttributeEncoder.parseSeatList(out.get(0), 9).get(index);
    }

    private String lastMessage() {
        List<V2TIMMessage> all = im.getGroupMessages(ROOM);
        // Takes the newest group message; with no messages the get throws.
        return all.get(all.size() - 1).getText();
    }

    private float alpha() {
        return room.getWindow().getAttributes().alpha;
    }

    private View seatView(int index) {
        return row(room.findViewById(R.id.rv_seats), index);
    }

    private String seatText(int index) {
        return text(seatView(index).findViewById(R.id.tv_seatName));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        // Reads the message view of the latest toast, so a toast must have been shown.
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }

    /** Clicks a line of the user menu. */
    private void click(String label) {
        find(room.popupWindow.getContentView(), label).performClick();
    }

    private static View find(View view, String label) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
