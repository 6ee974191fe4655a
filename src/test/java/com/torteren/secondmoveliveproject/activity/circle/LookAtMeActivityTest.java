/*
 * Tests LookAtMeActivity against the test backend held in server. The first test opens it for
 * seeded circle 1, waits for the visitor list to load, then checks the rows in order and that back
 * closes the screen. The second test opens it for an unknown circle and expects the server's error
 * toast and an empty list. Both tests build the activity through open, which puts the circle in
 * the "data" extra the activity reads.
 */
package com.torteren.secondmoveliveproject.activity.circle;

import static com.torteren.secondmoveliveproject.AppTestSupport.seeded;
import static com.torteren.secondmoveliveproject.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.circle.CircleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookAtMeActivityTest extends BackendTest {
    private LookAtMeActivity open(CircleBean circle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookAtMeActivity.class).putExtra("data", circle);
        // setup() runs the activity through create, start and resume, so its visitor request is
        // already out when the test starts waiting.
        return Robolectric.buildActivity(LookAtMeActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheVisitorsOfTheCircleAndBackCloses() {
        // The circle is read from the server's own record, so the id the activity asks for is one
        // the server holds three visitors for.
        LookAtMeActivity activity = open(seeded(server, "circles", "1", CircleBean.class));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The reply arrives asynchronously, so the count would still be 0 without this wait.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // RecyclerView creates view holders only when measured and laid out; without these two
        // calls findViewHolderForAdapterPosition returns null below.
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);

        assertEquals(3, rv.getAdapter().getItemCount());
        String[] names = {"小鹿", "阿杰", "木木"};
        for (int i = 0; i < names.length; i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name);
            assertEquals(names[i], name.getText().toString());
        }
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailingCodeShowsTheServerMessageAndLeavesTheList() {
        CircleBean missing = new CircleBean();
        // Id 99 has no record on the server, so the request fails with a code and the server's
        // message, which the activity shows as a toast.
        missing.id = 99;
        LookAtMeActivity activity = open(missing);
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("圈子不存在", ShadowToast.getTextOfLatestToast());
        // The failed reply must add no rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
