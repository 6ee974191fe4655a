/*
 * Opens the circle guard list, guard settings, guard purchase, circle management and sign-in list
 * screens with the extras the app passes, against the test server's seeded circles, guardOrders
 * and circleDynamics, which tests read and change directly. Shared helpers read text by id from an
 * activity or a view, capture the toast one tap brings, pick a line in the latest dialog and lay
 * out list rows so they exist. The test registers itself on EventBus only around the save that
 * posts CircleInfoChangeEvent, and tearDown puts both pay answers back to unpaid so a paid answer
 * cannot leak into another test.
 */
package com.torteren.secondmoveliveproject.activity.circle;

import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torteren.secondmoveliveproject.AppTestSupport;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.circle.CircleInfoChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/** The circle screens (guards, management, sign-ins), each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest extends BackendTest {
    /**
     * Last change event received; set only while this test is registered on EventBus.
     */
    private CircleInfoChangeEvent event;

    @After
    public void tearDown() {
        PayTask.answerPaid(false);
        WXAPIFactory.answerPaid(false);
    }

    @Subscribe
    public void onCircleChanged(CircleInfoChangeEvent event) {
        this.event = event;
    }

    private <A extends Activity> A open(Class<A> screen, String name, Serializable extra) {
        // A null extra is allowed, which is how screens are opened without a circle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(name, extra);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private CircleBean circle(String id) {
        // The seeded circle with this id, as the bean the screens take in their extras.
        return AppTestSupport.seeded(server, "circles", id, CircleBean.class);
    }

    private JsonObject stored(String id) {
        // The server's live record: adding properties to it changes what the server answers next,
        // which the ownership test relies on.
        return server.find("circles", id);
    }

    private static String text(Object in, int id) {
        // Takes either an activity, searched from its decor view, or any view such as a dialog's
        // content or a list row.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view and gives the message it brings. */
    private static String toastOf(View view) {
        // Reset so the wait only ends on a toast from this tap, not one left from before.
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lays the list out and gives its row at the position. */
    private static View row(RecyclerView rv, int position) {
        // A fixed 1080 by 1920 layout makes the list bind its visible rows; a position with no
        // bound holder gives null and fails here.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a choice of the dialog shown last, after checking its title. */
    private static void choose(String title, String choice) {
        // Every item whose text equals the choice is tapped; if none matches, nothing is tapped
        // and the test fails later on its waits.
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(title, text(dialog, R.id.tv_title));
        ViewGroup items = dialog.findViewById(R.id.ll_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(choice)) {
                items.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void guardListShowsTheMembersOwnStandingAndTheBuyRowOpensThePurchase() {
        CircleGuardListActivity activity = open(CircleGuardListActivity.class, "data", circle("2"));
        waitUntil(() -> text(activity, R.id.tv_nick_first).length() > 0);
        // As a plain member of circle 2, the ranking's first slot is filled and the own panel
        // shows the user's score 66 with no rank.
        assertEquals("阿杰 200", text(activity, R.id.tv_nick_first) + " " + text(activity, R.id.tv_i_first));
        assertEquals("晴天 66 未上榜", text(activity, R.id.tv_nick) + " " + text(activity, R.id.tv_score) + " " + text(activity, R.id.tv_ranking));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_self).getVisibility());

        activity.findViewById(R.id.rl_buy_vip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleGuardVipBuyActivity.class.getName(), next.getComponent().getClassName());
        // The buy row hands the same circle, id 2, to the purchase screen.
        assertEquals(2, ((CircleBean) next.getSerializableExtra("data")).id);
        // The owner (role 2) has no panel of their own.
        assertEquals(View.GONE, open(CircleGuardListActivity.class, "data", circle("1")).findViewById(R.id.ll_self).getVisibility());
    }

    @Test
    public void theFirstThreeGuardsHeadTheRankingAndTheRestFillTheList() {
        // Opened with only circle_id, the screen loads the circle itself.
        CircleGuardListActivity activity = open(CircleGuardListActivity.class, "circle_id", "1");
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("星河 1314", text(activity, R.id.tv_nick_first) + " " + text(activity, R.id.tv_i_first));
        assertEquals("阿杰 888", text(activity, R.id.tv_nick_second) + " " + text(activity, R.id.tv_i_second));
        assertEquals("小鹿 520", text(activity, R.id.tv_nick_third) + " " + text(activity, R.id.tv_i_third));
        // The top three fill the first, second and third slots, so only the remaining two guards
        // are list rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("老周 99", text(row(rv, 0), R.id.tv_name) + " " + text(row(rv, 0), R.id.tv_intimacy));
        assertEquals("木木 66", text(row(rv, 1), R.id.tv_name) + " " + text(row(rv, 1), R.id.tv_intimacy));

        // An unknown circle id is answered by the server's refusal as a toast.
        open(CircleGuardListActivity.class, "circle_id", "99");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("圈子不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guardSettingsSaveTheSwitchAndTrimmedPricesOrStayWithTheServersMessage() {
        CircleGuardModifyActivity activity = open(CircleGuardModifyActivity.class, "data", circle("1"));
        EditText month = activity.findViewById(R.id.et_price_month);
        // The month price starts from the circle's stored 30.
        assertEquals("30", month.getText().toString());
        // A blank price is refused on the screen: the toast shows, the screen stays and the stored
        // price is still 30.
        month.setText(" ");
        assertEquals("请填写正确的守护价格", toastOf(activity.findViewById(R.id.tv_save)));
        assertFalse(activity.isFinishing());
        assertEquals("30", stored("1").get("vipMonth").getAsString());

        // Registered only around the successful save to catch the change event it posts.
        EventBus.getDefault().register(this);
        // " 40 " is saved trimmed as 40, and the guard switch tap makes guardState 2; the eternity
        // price keeps its 1314.
        month.setText(" 40 ");
        activity.findViewById(R.id.iv_guard).performClick();
        assertEquals("修改成功", toastOf(activity.findViewById(R.id.tv_save)));
        EventBus.getDefault().unregister(this);
        assertTrue(activity.isFinishing());
        assertEquals("2 40 1314", stored("1").get("guardState") + " " + stored("1").get("vipMonth").getAsString() + " " + stored("1").get("vipEternity").getAsString());
        assertEquals("2 40", event.bean.guardState + " " + event.bean.vipMonth);
    }

    @Test
    public void withoutACircleEachScreenShowsTheServersRefusal() {
        // With a null circle, saving settings, loading sign-ins and paying all end in the server's
        // refusal toast.
        CircleGuardModifyActivity noCircle = open(CircleGuardModifyActivity.class, "data", null);
        assertEquals("圈子不存在", toastOf(noCircle.findViewById(R.id.tv_save)));
        open(CircleSignInListActivity.class, "data", null);
        waitUntil(() -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the earlier equal toast so the next wait proves the purchase screen showed its
        // own.
        ShadowToast.reset();
        open(CircleGuardVipBuyActivity.class, "data", null).findViewById(R.id.tv_save).performClick();
        choose("支付方式", "支付宝");
        waitUntil(() -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps save, picks a pay method and waits until the server holds order orders, then gives that
     * one (order counts from 1).
     */
    private JsonObject pay(CircleGuardVipBuyActivity activity, String method, int order) {
        activity.findViewById(R.id.tv_save).performClick();
        choose("支付方式", method);
        waitUntil(() -> server.list("guardOrders").size() == order);
        return server.list("guardOrders").get(order - 1).getAsJsonObject();
    }

    @Test
    public void guardPurchaseOrdersTheChosenTierAndOnlyAPaidAlipayAnswerMovesOn() {
        CircleGuardVipBuyActivity activity = open(CircleGuardVipBuyActivity.class, "data", circle("2"));
        // Three tiers are priced 18, 168 and 999, and five action rows are listed.
        assertEquals("￥18 ￥168 ￥999", text(activity, R.id.tv_vip1) + " " + text(activity, R.id.tv_vip2) + " " + text(activity, R.id.tv_vip3));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_action)).getAdapter().getItemCount());
        activity.findViewById(R.id.rl_vip2).performClick();
        assertEquals("开通我的 LV12 守护 开通后有效期延至十二个月后", text(activity, R.id.tv_tip1) + " " + text(activity, R.id.tv_time));

        ShadowToast.reset();
        JsonObject order = pay(activity, "支付宝", 1);
        // The second tier paid by Alipay makes an order with vipType 2, type 1 and price 168.
        assertEquals("2 1 168", order.get("vipType") + " " + order.get("type") + " " + order.get("price").getAsString());
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // An unpaid Alipay answer gives a failure toast and keeps the screen open.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With a paid answer the screen finishes and opens the circle detail.
        PayTask.answerPaid(true);
        pay(activity, "支付宝", 2);
        waitUntil(activity::isFinishing);
        assertEquals(CircleDetailActivity.class.getName(), started(activity));
    }

    @Test
    public void weChatPayMovesOnOnlyWhenPaid() {
        CircleGuardVipBuyActivity activity = open(CircleGuardVipBuyActivity.class, "data", circle("2"));
        // WeChat orders carry type 2.
        assertEquals(2, pay(activity, "微信", 1).get("type").getAsInt());
        // An unpaid WeChat answer brings no toast, so the test waits half a second of wall time
        // and checks that nothing finished or started.
        long answered = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        WXAPIFactory.answerPaid(true);
        pay(activity, "微信", 2);
        waitUntil(activity::isFinishing);
        assertEquals(CircleDetailActivity.class.getName(), started(activity));
    }

    private static int icon(Activity activity, int id) {
        // The drawable's source resource id, used to tell the open switch icon from the closed
        // one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theOwnerSeesEveryRowSwitchesAtOnceAndOpensTheRowsScreens() {
        CircleManageActivity activity = open(CircleManageActivity.class, "data", circle("1"));
        // The owner sees every management row.
        for (int row : new int[]{R.id.ll_notice, R.id.ll_join_model, R.id.ll_share_dynamic, R.id.ll_show, R.id.ll_online, R.id.ll_sign_in}) {
            assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        }
        assertEquals("付费加入", text(activity, R.id.tv_join_model));
        assertEquals(R.drawable.mine_switch_open, icon(activity, R.id.iv_share_dynamic));
        // One tap on the share switch saves isShare 2 on the server and flips the icon to closed.
        assertEquals("修改成功", toastOf(activity.findViewById(R.id.iv_share_dynamic)));
        assertEquals(2, stored("1").get("isShare").getAsInt());
        assertEquals(R.drawable.mine_switch_close, icon(activity, R.id.iv_share_dynamic));

        activity.findViewById(R.id.ll_guard).performClick();
        assertEquals(CircleGuardModifyActivity.class.getName(), started(activity));
        // A change event with isMoney 1 relabels the join mode as soon as it is posted.
        CircleBean changed = circle("1");
        changed.isMoney = 1;
        EventBus.getDefault().post(new CircleInfoChangeEvent(changed));
        assertEquals("免费加入", text(activity, R.id.tv_join_model));
    }

    @Test
    public void aRefusedSwitchIsTurnedBack() {
        CircleManageActivity activity = open(CircleManageActivity.class, "data", circle("1"));
        // Making user 2 the stored owner makes the server refuse user 1's switch, and the icon
        // goes back to closed.
        stored("1").addProperty("ownerId", 2);
        assertEquals("只有圈主可以修改", toastOf(activity.findViewById(R.id.iv_online)));
        assertEquals(R.drawable.mine_switch_close, icon(activity, R.id.iv_online));

        // Restoring user 1 as owner lets the same tap save isOnlineLook 1 and open the icon.
        stored("1").addProperty("ownerId", 1);
        assertEquals("修改成功", toastOf(activity.findViewById(R.id.iv_online)));
        assertEquals(1, stored("1").get("isOnlineLook").getAsInt());
        assertEquals(R.drawable.mine_switch_open, icon(activity, R.id.iv_online));
    }

    @Test
    public void signInListLikesAndDeletesPosts() {
        CircleSignInListActivity activity = open(CircleSignInListActivity.class, "data", circle("1"));
        RecyclerView rv = activity.findViewById(R.id.rv_sign_in);
        // Waits for both the rows and the info fragment at the top, which load separately.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && !activity.getSupportFragmentManager().getFragments().isEmpty());
        View info = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("圈内签到 3 次 · 成员 4 人", ((TextView) info).getText().toString());
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("圈主签到 已赞 2", text(row(rv, 0), R.id.tv_content) + " " + text(row(rv, 0), R.id.tv_like));

        // A like adds user 1 to post 2's likes and shows count 1; a second tap unlikes it back to
        // 0.
        row(rv, 1).findViewById(R.id.tv_like).performClick();
        waitUntil(() -> text(row(rv, 1), R.id.tv_like).equals("已赞 1"));
        assertEquals("[1]", server.find("circleDynamics", "2").get("likes").toString());
        row(rv, 1).findViewById(R.id.tv_like).performClick();
        waitUntil(() -> text(row(rv, 1), R.id.tv_like).equals("赞 0"));

        // Deleting the first post removes post 4 from the server and the list shrinks to 2, moving
        // the next post to the top.
        row(rv, 0).findViewById(R.id.tv_more).performClick();
        choose("更多", "删除");
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertNull(server.find("circleDynamics", "4"));
        assertEquals("今天也来了", text(row(rv, 0), R.id.tv_content));
    }

    @Test
    public void pageOneReplacesLaterPagesAppendAndOnlyAFullPageLetsMoreLoad() {
        // Ten copies of the first post with ids 100 to 109 make 13 posts, so page one is a full 10
        // and page two holds 3.
        JsonArray posts = server.list("circleDynamics");
        for (int i = 0; i < 10; i++) {
            JsonObject post = posts.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", 100 + i);
            posts.add(post);
        }
        CircleSignInListActivity activity = open(CircleSignInListActivity.class, "data", circle("1"));
        RecyclerView rv = activity.findViewById(R.id.rv_sign_in);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        // A full first page lets loading start; the short second page of 3 is appended to make 13
        // and then stops further loading.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        assertFalse(refresh.isLoading());
        assertFalse(refresh.autoLoadMore());

        // A refresh replaces everything with page one's 10, and because that page is full, loading
        // more is allowed again.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
    }
}
