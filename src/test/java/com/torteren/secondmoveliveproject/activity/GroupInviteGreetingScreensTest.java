/*
 * Drives the group, invite and one-key greeting screens under Robolectric against each test's own
 * BackendServer, checking both what the screens show and what the server's JSON state holds
 * afterwards. The helpers share one activity field: open builds a screen and replaces the field,
 * and list, text and row then read from that activity, waiting for replies through waitUntil.
 * Tests edit the server's seeded lists directly to set up their cases. click adds a pause only
 * where a screen drops clicks that come in quick succession.
 */
package com.torteren.secondmoveliveproject.activity;

import static com.torteren.secondmoveliveproject.AppTestSupport.row;
import static com.torteren.secondmoveliveproject.AppTestSupport.seeded;
import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.group.GroupCheckJoinActivity;
import com.torteren.secondmoveliveproject.activity.group.GroupManageActivity;
import com.torteren.secondmoveliveproject.activity.group.GroupNoticeActivity;
import com.torteren.secondmoveliveproject.activity.mine.NewInviteActivity;
import com.torteren.secondmoveliveproject.activity.onekeyHi.OneKeyHiEditActivity;
import com.torteren.secondmoveliveproject.activity.onekeyHi.OneKeyHiGroupActivity;
import com.torteren.secondmoveliveproject.activity.onekeyHi.OneKeyHiGroupSetActivity;
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean;
import com.torteren.secondmoveliveproject.bean.onekeyHi.OneKeyHiGroupBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The group, invite and one-key greeting screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteGreetingScreensTest extends BackendTest {
    private Activity activity;

    /**
     * Every screen gets the seeded group 1 under the "data" extra; setup() runs it through create,
     * start and resume before the test reads it.
     */
    private <A extends Activity> ActivityController<A> open(Class<A> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("data", seeded(server, "groups", "1", GroupInfoBean.class));
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
        return controller;
    }

    /**
     * Waits for the exact count, so a list that passes it or stops short ends in the ten-second
     * timeout; e.g. waiting for 20 after a refresh fails if 23 rows stay.
     */
    private RecyclerView list(int id, int count) {
        RecyclerView rv = activity.findViewById(id);
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * row lays the list out first, so the row's view exists before its text is read.
     */
    private static String text(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i).findViewById(id)).getText().toString();
    }

    /** Clicks as a user does: DoubleUtils drops a click within 500 ms of the one before. */
    private void click(int id) throws InterruptedException {
        Thread.sleep(600);
        activity.findViewById(id).performClick();
    }

    // ---- group ----

    @Test
    public void agreeMakesAMemberRejectDoesNotAndEachReloads() {
        // Group 1 is seeded with three applications. This JsonObject is the server's live state,
        // so later reads see what the clicks changed.
        JsonObject group = server.find("groups", "1");
        open(GroupCheckJoinActivity.class);
        RecyclerView rv = list(R.id.rv_user, 3);
        assertEquals("小鹿", text(rv, 0, R.id.tv_name));
        // Agreeing reloads the list from three rows to two, and rejecting the next one reloads it
        // to one.
        row(rv, 0).findViewById(R.id.tv_agree).performClick();
        list(R.id.rv_user, 2);
        row(rv, 0).findViewById(R.id.tv_reject).performClick();
        list(R.id.rv_user, 1);
        assertEquals("木木", text(rv, 0, R.id.tv_name));
        JsonArray members = group.getAsJsonArray("members");
        // The agreed user, 2, is now a member, and the rejected user, 3, is not.
        assertTrue(members.contains(new JsonPrimitive(2)));
        assertFalse(members.contains(new JsonPrimitive(3)));

        group.getAsJsonArray("applications").remove(0); // handled elsewhere meanwhile
        row(rv, 0).findViewById(R.id.tv_agree).performClick();
        // The server refuses the application that is gone, and the screen shows the refusal text
        // as a toast.
        waitUntil(() -> "申请不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageOneReplacesTheListLaterPagesAppend() {
        // Adds ids 100 to 119, with users cycling through 2, 3 and 4 by i % 3, for 23 applications
        // in all.
        for (int i = 100; i < 120; i++) {
            JsonObject application = new JsonObject();
            application.addProperty("id", i);
            application.addProperty("userId", 2 + i % 3);
            server.find("groups", "1").getAsJsonArray("applications").add(application);
        }
        open(GroupCheckJoinActivity.class);
        // Page one holds 20 of the 23 applications, the page size.
        list(R.id.rv_user, 20);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_view);
        assertTrue(refresh.autoLoadMore());
        // Page two appends the remaining 3.
        list(R.id.rv_user, 23);
        assertTrue(refresh.autoRefresh());
        // A refresh asks for page one again and replaces the list rather than appending to it: 23
        // rows back to 20.
        list(R.id.rv_user, 20);
        assertFalse(refresh.isLoading() || refresh.isRefreshing());
        assertTrue(refresh.autoLoadMore());
        // After agreeing, 22 applications remain, and the reload shows 20 of them.
        row(list(R.id.rv_user, 23), 0).findViewById(R.id.tv_agree).performClick();
        list(R.id.rv_user, 20); // a handled application reloads page 1
    }

    @Test
    public void manageOpensTheNoticeOfItsGroupAndListensForCircleChangesWhileItLives() {
        // The screen must be registered on the default EventBus while it is alive and unregistered
        // once it is destroyed.
        ActivityController<GroupManageActivity> controller = open(GroupManageActivity.class);
        assertTrue(EventBus.getDefault().isRegistered(activity));
        activity.findViewById(R.id.ll_notice).performClick();
        // The notice screen receives the same group, id 1, under the "data" extra.
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(1, ((GroupInfoBean) notice.getSerializableExtra("data")).id);
        // Back only finishes the screen; here it is the controller's destroy() that runs
        // onDestroy.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    // ---- invite ----

    @Test
    public void inviteShowsCodeAndIncomeAndListsInviteesByTabSearchAndPage() throws Exception {
        open(NewInviteActivity.class);
        // The page's figures come from inviteAccounts entry 1 and are shown with two decimals.
        waitUntil(() -> text(R.id.tv_total_income).equals("42.50"));
        assertEquals("6.50", text(R.id.tv_today_income));
        assertEquals("点击复制邀请码：K7Q2M9", text(R.id.tv_copy_code));
        click(R.id.tv_copy_code);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts only the code on the clipboard, without the label text shown before it.
        assertEquals("K7Q2M9", clipboard.getText().toString());
        RecyclerView rv = list(R.id.rv_invites, 1);
        assertEquals("阿杰", text(rv, 0, R.id.tv_name));
        assertEquals("充值 12.50", text(rv, 0, R.id.tv_money));

        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_view);
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore()); // an empty later page ends loading

        // rl_right switches to the other tab, which reloads and shows a different invitee with an
        // income amount.
        activity.findViewById(R.id.rl_right).performClick();
        waitUntil(() -> text(rv, 0, R.id.tv_name).equals("小鹿"));
        assertEquals("收益 30.00", text(rv, 0, R.id.tv_money));
        ((EditText) activity.findViewById(R.id.et_search)).setText("阿");
        // A search text that matches no one on this tab empties the list.
        activity.findViewById(R.id.btn_search).performClick();
        list(R.id.rv_invites, 0);
        ((EditText) activity.findViewById(R.id.et_search)).setText("  小鹿 ");
        // The text padded with spaces still finds the tab's one invitee.
        activity.findViewById(R.id.btn_search).performClick();
        list(R.id.rv_invites, 1);
    }

    @Test
    public void laterPagesOfASearchKeepItsText() {
        // Twenty copies of invitee 3 fill the first page to 20 rows, so a second page exists even
        // without a search.
        for (int i = 0; i < 20; i++) {
            server.list("invitees").add(server.find("invitees", "3").deepCopy());
        }
        open(NewInviteActivity.class);
        RecyclerView rv = list(R.id.rv_invites, 20);
        ((EditText) activity.findViewById(R.id.et_search)).setText("小");
        activity.findViewById(R.id.btn_search).performClick();
        list(R.id.rv_invites, 0);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_view);
        // Loading more must send the same search text; without it, page 2 would return the copies
        // and the count would rise above 0.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> !refresh.isLoading());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** Types into the input dialog just shown and confirms it. */
    private static void confirmInput(String value) {
        // The input dialog's view is its EditText; the cast depends on that.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void inviteDialogsShowRuleAndCodeBindAnInviteeAndAnEmailAndMailTheRecord() throws Exception {
        // The live account entry; ruleTxt is read from it, and todayIncome is changed on it below.
        JsonObject account = server.find("inviteAccounts", "1");
        open(NewInviteActivity.class);
        activity.findViewById(R.id.rl_right).performClick();
        waitUntil(() -> text(R.id.tv_total_income).equals("42.50"));
        RecyclerView rv = list(R.id.rv_invites, 1);
        click(R.id.btn_rule);
        // The rule dialog shows the account's ruleTxt as its message.
        assertEquals(account.get("ruleTxt").getAsString(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(R.id.btn_share);
        // The share dialog's message carries the same code that the copy label shows.
        assertEquals("我的邀请码：K7Q2M9", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(R.id.btn_bind_auth);
        // Binding by the invitee's user code adds them as a second row once the list reloads.
        confirmInput("100004");
        list(R.id.rv_invites, 2);
        assertEquals("木木", text(rv, 1, R.id.tv_name));

        click(R.id.tv_record);
        // Raising todayIncome before confirming lets the wait below prove that confirming the
        // email reloaded the page's figures.
        account.addProperty("todayIncome", "7.00");
        confirmInput("me@mail.cn");
        waitUntil(() -> text(R.id.tv_today_income).equals("7.00"));
        // With an email now bound, tv_record mails the record instead of asking for an address;
        // the message names the address, and the server stores exactly one mail.
        click(R.id.tv_record);
        ShadowAlertDialog record = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        waitUntil(() -> "邀请记录已发送至 me@mail.cn".equals(record.getMessage().toString()));
        assertEquals(1, server.list("inviteMails").size());
    }

    @Test
    public void eachInviteGuardShowsItsToast() throws Exception {
        // With the account taken out, the page load finds no invite data and shows its guard
        // toast; the entry is kept so it can be put back later.
        JsonObject saved = server.list("inviteAccounts").remove(0).getAsJsonObject();
        open(NewInviteActivity.class);
        waitUntil(() -> "暂无邀请信息".equals(ShadowToast.getTextOfLatestToast()));
        // With no data loaded, the rule and share buttons each stop at their own toast.
        activity.findViewById(R.id.btn_rule).performClick();
        assertEquals("获取规则失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());

        // Put back with bindAuth 0, the account makes the screen hide the bind button.
        saved.addProperty("bindAuth", 0);
        server.list("inviteAccounts").add(saved);
        open(NewInviteActivity.class);
        waitUntil(() -> text(R.id.tv_total_income).equals("42.50"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_bind_auth).getVisibility());
        // performClick runs the listener even on a GONE view, so this tests the permission guard
        // itself.
        click(R.id.btn_bind_auth);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }

    // ---- one-key greeting ----

    @Test
    public void inEditModeTheSelectedGroupIsDeletedAndTheListReloads() {
        open(OneKeyHiGroupActivity.class);
        RecyclerView rv = list(R.id.rv_group, 1);
        // The row's content text is the group's text followed by a marker for its kind of item.
        assertEquals("你好呀，交个朋友吧  [语音]", text(rv, 0, R.id.tv_content));
        // tv_set enters edit mode, where tapping a row selects it instead of picking it.
        activity.findViewById(R.id.tv_set).performClick();
        row(rv, 0).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        // With no group left, the list is hidden and the StateLayout is shown in its place.
        waitUntil(() -> rv.getVisibility() == View.GONE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
        // The server's list is empty, so the delete reached the server.
        assertEquals(0, server.list("oneKeyHiGroups").size());
    }

    /**
     * Checks the action button's label, enabled state and text colour together: white when
     * enabled, white45 when not.
     */
    private void assertAction(String text, boolean enabled) {
        TextView action = activity.findViewById(R.id.tv_confirm);
        assertEquals(text, action.getText().toString());
        assertEquals(enabled, action.isEnabled());
        assertEquals(activity.getColor(enabled ? R.color.white : R.color.white45), action.getCurrentTextColor());
    }

    /**
     * Records the last OneKeyHiGroupBean posted on the bus.
     */
    public static class Picked {
        OneKeyHiGroupBean group;

        @Subscribe
        public void on(OneKeyHiGroupBean group) {
            this.group = group;
        }
    }

    @Test
    public void theActionButtonsThreeStatesAndWhatATapDoesOutsideEditMode() {
        open(OneKeyHiGroupActivity.class);
        RecyclerView rv = list(R.id.rv_group, 1);
        // Outside edit mode the button configures groups and is enabled.
        assertAction("搭讪组合配置", true);
        activity.findViewById(R.id.tv_set).performClick();
        assertEquals("完成", text(R.id.tv_set));
        // In edit mode it deletes, and it stays disabled until a row is selected.
        assertAction("删除搭讪组合", false);
        row(rv, 0).performClick();
        assertAction("删除搭讪组合", true);
        activity.findViewById(R.id.tv_set).performClick();
        assertEquals("编辑", text(R.id.tv_set));
        assertAction("搭讪组合配置", true);
        activity.findViewById(R.id.tv_set).performClick();
        assertAction("删除搭讪组合", false); // leaving edit mode dropped the selection
        // Leaves edit mode again, so the taps below act outside it.
        activity.findViewById(R.id.tv_set).performClick();

        // Outside edit mode the action opens OneKeyHiGroupSetActivity.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(OneKeyHiGroupSetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Picked picked = new Picked();
        // EventBus delivers on the posting thread by default, so the group is recorded by the time
        // performClick returns; unregistering right after keeps the subscriber from outliving the
        // test.
        EventBus.getDefault().register(picked);
        row(rv, 0).performClick();
        EventBus.getDefault().unregister(picked);
        // The tapped group, id 1, is handed back, and the screen finishes.
        assertEquals(1, picked.group.id);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theItemsChosenAcrossTabsMakeANewGroupThatTheGroupListShows() {
        open(OneKeyHiGroupSetActivity.class);
        // The text tab lists two items, and next with nothing chosen only shows a toast.
        RecyclerView text = list(R.id.rv_text, 2);
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        row(text, 0).performClick();
        activity.findViewById(R.id.tv_next).performClick();
        list(R.id.rv_voice, 1);
        // tv_jump skips the voice tab without choosing anything.
        activity.findViewById(R.id.tv_jump).performClick();
        RecyclerView image = list(R.id.rv_image, 1);
        // On the last tab the next button shows the finish label.
        assertEquals("完成", text(R.id.tv_next));
        row(image, 0).performClick();
        // Finishing saves one group from the choices on every tab and closes the screen.
        activity.findViewById(R.id.tv_next).performClick();
        Activity set = activity;
        waitUntil(set::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new group, after the seeded one at index 0, holds ids 5 and 9, the chosen text and
        // image items; the skipped voice tab adds nothing.
        assertEquals(JsonParser.parseString("[5,9]"), server.list("oneKeyHiGroups").get(1).getAsJsonObject().get("ids"));

        open(OneKeyHiGroupActivity.class);
        // Reopening the group list shows the new group as a second row, marked with its image
        // item.
        assertEquals("你好呀，交个朋友吧  [图片]", text(list(R.id.rv_group, 2), 1, R.id.tv_content));
    }

    @Test
    public void skippingEveryTabSendsNothingAndTheOtherButtonsStepBackAndOpenTheEditor() {
        open(OneKeyHiGroupSetActivity.class);
        list(R.id.rv_text, 2);
        activity.findViewById(R.id.tv_jump).performClick();
        list(R.id.rv_voice, 1);
        activity.findViewById(R.id.tv_jump).performClick();
        list(R.id.rv_image, 1);
        activity.findViewById(R.id.tv_add).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneKeyHiEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor opens on menu 2, the image tab the screen is on.
        assertEquals(2, editor.getIntExtra("select_menu", -1));
        // Skipping the last tab with nothing chosen on any tab only shows a toast; the server
        // still holds just the seeded group.
        activity.findViewById(R.id.tv_jump).performClick();
        assertEquals("请选择搭讪组合", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.list("oneKeyHiGroups").size());

        // tv_last steps back one tab, from image to voice, where next shows its step label again.
        activity.findViewById(R.id.tv_last).performClick();
        assertEquals("下一步", text(R.id.tv_next));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_voice).getVisibility());
        // Two more steps back reach the text tab and then close the screen.
        activity.findViewById(R.id.tv_last).performClick();
        activity.findViewById(R.id.tv_last).performClick();
        assertTrue(activity.isFinishing());
    }
}
