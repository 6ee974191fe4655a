/*
 * Drives the video live room anchor screen under Robolectric against the backend and IM that
 * BackendTest provides. It checks that opening the room fills its header and notice, leaves the
 * anchor's last IM group, starts pushing and announces going live. It also checks that the emoji
 * button, the more dialog and a viewer's card change backend state, group messages and started
 * intents. Every test starts from setUp, which seeds a last-watched room, signs in as the anchor
 * and waits until the activity has created its room and loaded its data. Helpers that post as
 * another user log that user in and then log the anchor back in, so later reads see the group as
 * the anchor.
 */
package com.torteren.secondmoveliveproject.activity;

import static com.torteren.secondmoveliveproject.AppTestSupport.row;
import static com.torteren.secondmoveliveproject.AppTestSupport.settle;
import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.model.RoomMessageSender;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveRoomMasterActivityTest extends BackendTest {
    /** The room's IM group, also its anchor's (the signed-in user's) IM id. */
    private static final String ROOM = "100001";
    /** The IM group of the room the anchor watched last. */
    private static final String LAST = "100003";
    /**
     * V2TIMManager.getInstance() returns one process-wide manager, so a login made here changes
     * the current IM user for every later call in the test.
     */
    private final V2TIMManager im = V2TIMManager.getInstance();
    private ActivityController<VideoLiveRoomMasterActivity> controller;
    private VideoLiveRoomMasterActivity room;

    @Before
    public void setUp() throws Exception {
        // Gives user "1" a last-watched room so the activity has a previous group to leave when it
        // opens.
        server.state.getAsJsonObject("lastRooms").addProperty("1", LAST);
        // The anchor joins LAST before the activity starts, so a later "not a member" answer from
        // quit(LAST) can only come from the activity leaving it.
        im.login(ROOM, "", null);
        im.joinGroup(LAST, "", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveRoomMasterActivity.class)
                .putExtra("userRoomId", "1").putExtra("tengxunCode", ROOM);
        // setup() runs the activity through create, start and resume before the test reads it.
        controller = Robolectric.buildActivity(VideoLiveRoomMasterActivity.class, intent).setup();
        room = controller.get();
        // Room creation and data loading finish asynchronously, so the test polls for both, then
        // lets settle() drain the remaining UI work.
        waitUntil(() -> room.roomCreated && room.roomData != null);
        settle();
    }

    @After
    public void tearDown() {
        // Destroys the activity after each test so the next setUp builds a fresh one.
        controller.destroy();
    }

    @Test
    public void opensTheRoomLeavesTheLastOneGoesLiveAndCountsWhoIsOnline() {
        assertEquals("晴天的小屋", text(room.tv_room_Name));
        assertEquals("ID：880001", text(room.tv_RoomID));
        assertEquals("3", text(room.tv_RoomPeopleNum));
        assertEquals("公告：欢迎来到晴天的小屋，文明聊天", text(row(messages(), 0)));
        // 10007 means the anchor is no longer in LAST, so opening the room quit the last-watched
        // group.
        assertEquals(10007, quit(LAST));
        assertTrue(room.livePusher.isPushing() && !room.creatingRoom);
        // The newest message in the room's group is the go-live announcement.
        assertEquals("开播了", lastMessage().getMessage());

        // Adds a fourth id to the backend's online list; advancing the main looper by ten seconds
        // runs the activity's scheduled refresh, which shows "4".
        server.find("rooms", "1").getAsJsonArray("online").add(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> "4".equals(text(room.tv_RoomPeopleNum)));
    }

    @Test
    public void aSentEmojiGoesIntoTheChatOnlyWhenSent() {
        room.findViewById(R.id.tv_emoji).performClick();
        // Two messages means the notice at row 0 plus the sent emoji at row 1.
        waitUntil(() -> room.messageList.size() == 2);
        assertEquals("晴天：😀", text(row(messages(), 1)));
        assertEquals(RoomMessageDataBean.TYPE_EMOJI, lastMessage().getMessageType());

        // The anchor leaves its own group (0 means the quit succeeded), so the next emoji send
        // fails.
        assertEquals(0, quit(ROOM));
        room.findViewById(R.id.tv_emoji).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("表情发送失败!", toast());
        // The failed send shows a toast and adds nothing, so only a sent emoji reaches the list.
        assertEquals(2, room.messageList.size());
    }

    @Test
    public void theMoreDialogReportsSetsMinimizesAndExits() {
        // Each row holds the menu label, the activity it must start and the extra key whose value
        // must be the room id "1".
        String[][] opens = {{"举报房间", ReportActivity.class.getName(), "JubaoID"}, {"房间设置", RoomSettingActivity.class.getName(), "userRoomId"}};
        for (String[] open : opens) {
            room.findViewById(R.id.iv_more).performClick();
            // Showing the more dialog dims the window to half alpha; the check below shows that
            // picking an item restores it to 1.
            assertEquals(0.5f, room.getWindow().getAttributes().alpha, 0);
            click(room.moreDialog.getContentView(), open[0]);
            Intent started = shadowOf(room).getNextStartedActivity();
            assertEquals(open[1], started.getComponent().getClassName());
            assertEquals("1", started.getStringExtra(open[2]));
            assertFalse(room.moreDialog.isShowing());
            assertEquals(1f, room.getWindow().getAttributes().alpha, 0);
        }
        room.findViewById(R.id.iv_more).performClick();
        click(room.moreDialog.getContentView(), "最小化");
        // Minimizing starts MainActivity and stops pushing, but keeps the activity alive.
        assertEquals(MainActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertFalse(room.livePusher.isPushing() || room.isFinishing());
        // The minimized room has also left its own IM group.
        assertEquals(10007, quit(ROOM));

        // A back press opens confirmDialog; cancelling it keeps the room open.
        room.onBackPressed();
        click(room.confirmDialog.getWindow().getDecorView(), "取消");
        assertFalse(room.confirmDialog.isShowing() || room.isFinishing());
        room.findViewById(R.id.iv_more).performClick();
        click(room.moreDialog.getContentView(), "退出房间");
        assertTrue(room.isFinishing());
    }

    @Test
    public void aUsersCardFollowsMutesOpensMakesAdminAndKicksButNoEmperor() {
        // Two viewers each post an emoji, filling rows 1 and 2 below the notice at row 0.
        say("100002");
        say("100004");
        waitUntil(() -> room.messageList.size() == 3);
        openCard(1);
        click(card(), "关注");
        waitUntil(() -> find(card(), "已关注") != null);
        // The follow list of user "1" becomes [3,2]; 2 is the backend id of the card's user, IM id
        // 100002.
        assertEquals("[3,2]", server.state.getAsJsonObject("follows").get("1").toString());
        click(card(), "禁言");
        // Muting sets the viewer's isjinyan to 2 and closes the card.
        waitUntil(() -> room.userData.getData().getIsjinyan() == 2 && !room.userDialog.isShowing());
        assertEquals("[2]", server.find("rooms", "1").get("jinyan").toString());
        assertEquals("2", lastMessage().getMaiId());

        // Each row holds a label, the activity to start, the extra key and its value; private chat
        // carries the IM id, and report and profile carry the backend id.
        String[][] opens = {{"举报", ReportActivity.class.getName(), "JubaoID", "2"},
                {"私聊", ChatActivity.class.getName(), "chatId", "100002"},
                {"主页", PersonalDetailsActivity.class.getName(), "userid", "2"}};
        for (String[] open : opens) {
            openCard(1);
            click(card(), open[0]);
            Intent started = shadowOf(room).getNextStartedActivity();
            assertEquals(open[1], started.getComponent().getClassName());
            assertEquals(open[3], started.getStringExtra(open[2]));
        }
        openCard(1);
        click(card(), "送礼物");
        // The card stays usable while the gift dialog shows, so "设为管理员" is clicked without
        // reopening it.
        waitUntil(() -> room.giftFragment.getDialog() != null && room.giftFragment.getDialog().isShowing());
        click(card(), "设为管理员");
        waitUntil(() -> "[2]".equals(server.find("rooms", "1").get("admins").toString()));
        openCard(1);
        click(card(), "踢出房间");
        waitUntil(() -> !room.userDialog.isShowing());
        // The kick posts a type 7 message whose text is the kicked user's IM id.
        assertEquals(7, lastMessage().getMessageType());
        assertEquals("100002", lastMessage().getMessage());
        assertEquals("小鹿已踢出房间！", toast());

        // Row 2 is user 100004. The kick is refused with a toast, and the unchanged message count
        // shows nothing was sent.
        int sent = im.getGroupMessages(ROOM).size();
        openCard(2);
        click(card(), "踢出房间");
        assertEquals("当前用户是大帝等级,不能踢出房间", toast());
        assertEquals(sent, im.getGroupMessages(ROOM).size());

        // Row 0 is the notice; its card's profile button opens the anchor's own profile, marked
        // isSelfOrOther=self.
        openCard(0);
        click(card(), "主页");
        assertEquals("self", shadowOf(room).getNextStartedActivity().getStringExtra("isSelfOrOther"));
    }

    // ---- helpers ----

    /** The user joins the room and sends an emoji; the anchor's IM login comes back. */
    private void say(String userId) {
        im.login(userId, "", null);
        im.joinGroup(ROOM, "", null);
        RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessageType(RoomMessageDataBean.TYPE_EMOJI);
        bean.setTXuserId(userId);
        bean.setMessage("🌹");
        // The send result is ignored; the tests wait on messageList size instead.
        new RoomMessageSender(ROOM).sendRoomMessage(new Gson().toJson(bean), (code, msg) -> {
        });
        // Logs the anchor back in so the next reads and clicks act as the room owner.
        im.login(ROOM, "", null);
    }

    private void openCard(int row) {
        // Clearing the field first makes the wait below see only the dialog created by this tap,
        // not one left from an earlier card.
        room.userDialog = null;
        row(messages(), row).performClick();
        waitUntil(() -> room.userDialog != null);
    }

    private View card() {
        // Reads the current card's decor view, so openCard must run first.
        return room.userDialog.getWindow().getDecorView();
    }

    /** Quits the IM group as the anchor: 0, or the error code (10007: not a member). */
    private int quit(String group) {
        // -1 marks "no callback yet"; an array is used because the anonymous callback can only
        // write through an effectively final reference.
        int[] code = {-1};
        im.quitGroup(group, new V2TIMCallback() {
            public void onSuccess() {
                code[0] = 0;
            }

            public void onError(int c, String desc) {
                code[0] = c;
            }
        });
        waitUntil(() -> code[0] != -1);
        return code[0];
    }

    private RecyclerView messages() {
        return room.findViewById(R.id.rv_messages);
    }

    private RoomMessageDataBean.MessageDataBean lastMessage() {
        // Parses the newest group message's text as a message bean; an empty group makes the index
        // -1 and throws.
        List<V2TIMMessage> all = im.getGroupMessages(ROOM);
        return new Gson().fromJson(all.get(all.size() - 1).getText(), RoomMessageDataBean.MessageDataBean.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with a custom view has its text read from android.R.id.message; a plain toast
        // has no view, so the shadow's recorded text is used.
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view.findViewById(android.R.id.message));
    }

    private static void click(View root, String label) {
        find(root, label).performClick();
        // settle() runs the work the click posted before the next assertion.
        settle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the label exactly. It returns
     * null when no view matches, and click() then throws NullPointerException.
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
