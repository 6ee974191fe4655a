/*
 * Tests PersonalDataFragment inside PersonalDetailsActivity, opened for another user. The first
 * test checks the profile rows, gifts, photos and circle card built from the server's records,
 * then the copy-account button and the join link on the circle card. The second checks that a
 * failed details request shows the error state. The third checks that copying before the details
 * arrive, then leaving, does not crash. open settles twice because the fragment's own requests
 * start only after the user's data arrives. It then lays out the window so that texts can read
 * attached RecyclerView children.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import static com.torteren.secondmoveliveproject.AppTestSupport.settle;
import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataFragmentTest extends BackendTest {
    private PersonalDetailsActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class)
                .putExtra("userid", userId).putExtra("isSelfOrOther", "other");
        PersonalDetailsActivity activity = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
        settle(); // the user's data, then the tab's own requests
        settle();
        // Width is exact and height at most 1920, so the layout below uses the height the content
        // measured.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return activity;
    }

    /**
     * Reads only attached children, not every adapter item. An info row is itself a TextView; a
     * gift row holds its count in tv_giftNum.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                    : list.getChildAt(i).findViewById(R.id.tv_giftNum);
            out.add(text.getText().toString());
        }
        return out;
    }

    @Test
    public void showsAnotherUsersProfileCopiesTheAccountAndOpensTheCircleToJoin() {
        // The viewer leaves the user's circle, so the card leads to joining it.
        server.find("circles", "1").getAsJsonArray("members").remove(new JsonPrimitive(1));
        PersonalDetailsActivity activity = open("2");
        // The fragment is placed straight into the activity's content view.
        PersonalDataFragment fragment = (PersonalDataFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        assertEquals(Arrays.asList("ID:100002", "女·25岁", "学历  本科", "现居  上海", "年收入  10-20万", "星座  双鱼座",
                "身高  165cm", "职业  设计师", "属性：温柔"), texts(activity.findViewById(R.id.recy_info)));
        // Each gift row shows its count as x followed by the number.
        assertEquals(Arrays.asList("x5", "x1"), texts(activity.findViewById(R.id.recyc_liwu_view)));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        assertEquals("12条帖子", ((TextView) activity.findViewById(R.id.tv_circle_dynamic)).getText().toString());
        assertEquals(2, fragment.authList.get(2).getStatus());
        assertFalse(fragment.isOnline);
        assertEquals("上海", fragment.address);

        activity.findViewById(R.id.tvCopyAccount).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The account copied is the other user's, xiaolu2024.
        assertEquals("xiaolu2024", clipboard.getText().toString());
        assertEquals("账号已复制", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cl_circle).performClick();
        ShadowActivity.IntentForResult join = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CircleJoinActivity.class.getName(), join.intent.getComponent().getClassName());
        // Started for result with request code 10 and the circle's id, so the activity can act on
        // the join's outcome.
        assertEquals(10, join.requestCode);
        assertEquals("1", join.intent.getStringExtra("circle_id"));
    }

    @Test
    public void aFailedDetailsRequestShowsTheErrorState() {
        // The details request now throws on the server, so the fragment gets a failure and shows
        // its state layout with 加载失败.
        server.route(BaseNetWorkAllApi.APP_getTgiftQiang, call -> {
            throw new IllegalStateException("down");
        });
        PersonalDetailsActivity activity = open("3");
        ViewGroup state = activity.findViewById(R.id.state_layout);
        assertTrue(state.isShown());
        assertEquals("加载失败", ((TextView) state.getChildAt(0)).getText().toString());
    }

    @Test
    public void aCopyBeforeTheDetailsArriveAndLeavingBeforeThenDoNotCrash() {
        server.route(BaseNetWorkAllApi.APP_getTgiftQiang, call -> {
            // Holds the reply half a second and then fails it, so the details are still pending
            // while the test copies and destroys the activity.
            LockSupport.parkNanos(500_000_000L);
            return BackendServer.fail(1, "稍后再试");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class)
                .putExtra("userid", "2").putExtra("isSelfOrOther", "other");
        ActivityController<PersonalDetailsActivity> controller = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup();
        // Waits only for the button to exist; the details reply has not come back yet.
        waitUntil(() -> controller.get().findViewById(R.id.tvCopyAccount) != null); // its details still on the way
        controller.get().findViewById(R.id.tvCopyAccount).performClick();
        // With no details loaded, the copy shows no toast.
        assertNull(ShadowToast.getLatestToast());
        controller.destroy();
        // Runs whatever is queued after the destroy; the test passes only if none of it throws.
        settle();
    }
}
