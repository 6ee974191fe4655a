/*
 * Tests CarAuthActivity and EduAuthActivity, the car and education verification screens, end to
 * end. Each submit through ll_sqjr checks the fields in a fixed order and toasts the first one
 * missing. A picture chosen in the real Matisse picker is uploaded to the server and fills the
 * slot that was tapped. A complete submission is stored in the server's verifications and finishes
 * the screen. setUp writes two small files into the public Pictures folder so the picker has two
 * rows: row 0 is a-front.jpg and row 1 is b-hand.png.
 */
package com.torteren.secondmoveliveproject.activity.mine.auth;

import static com.torteren.secondmoveliveproject.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AuthActivitiesTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        // Files are written again before each test so the picker always lists the same two
        // pictures.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "a-front.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(pictures, "b-hand.png").toPath(), new byte[]{4, 5});
    }

    /** Taps the slot, picks the picture in the picker's given row and hands its result back. */
    private static void pick(Activity activity, int slot, int row) {
        activity.findViewById(slot).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Built from the intent the tapped slot started, so the picker runs with the options the
        // activity asked for.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, started.intent).setup().get();
        // Walks content, then its first child (the scroll view), then that view's first child,
        // whose children are the picture rows; this path follows the picker's layout.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(row).performClick();
        // The picker's own result is handed back, as the system would on return.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Runs the upload and its reply, which fill the slot or show an error.
        settle();
    }

    private static void submit(Activity activity, String toast) {
        activity.findViewById(R.id.ll_sqjr).performClick();
        settle();
        // If the click shows no new toast, this still compares against the previous one.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private JsonObject lastVerification() {
        // The newest verification is the one just submitted.
        return server.list("verifications").get(server.list("verifications").size() - 1).getAsJsonObject();
    }

    @Test
    public void carChecksInOrderUploadsEachPhotoToItsSlotAndSubmits() {
        CarAuthActivity activity = Robolectric.buildActivity(CarAuthActivity.class).setup().get();
        submit(activity, "品牌/型号不能为空");
        ((EditText) activity.findViewById(R.id.etGraduatedSchool)).setText("宝马 X3");
        submit(activity, "请上传行驶证正面照片");
        // The handheld slot is filled first, so the first upload must land in image2.
        pick(activity, R.id.ivCertificate2, 1);
        // The front slot is still empty, so the handheld photo alone leaves the same toast as
        // before.
        submit(activity, "请上传行驶证正面照片");
        pick(activity, R.id.ivCertificate1, 0);
        // Done by hand rather than through submit because success finishes the screen instead of
        // showing a toast.
        activity.findViewById(R.id.ll_sqjr).performClick();
        settle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject car = lastVerification();
        assertEquals("car", car.get("type").getAsString());
        assertEquals("宝马 X3", car.get("carBrand").getAsString());
        // The number in each upload path follows upload order: the handheld photo went first and
        // got 1, the front photo got 2.
        assertEquals("upload/2/a-front.jpg", car.get("image").getAsString());
        assertEquals("upload/1/b-hand.png", car.get("image2").getAsString());
        // The second upload was row 0's file, so its content must be the bytes setUp wrote to
        // a-front.jpg.
        assertEquals("AQID", server.list("uploads").get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void educationChecksSchoolThenEducationThenPhotos() {
        EduAuthActivity activity = Robolectric.buildActivity(EduAuthActivity.class).setup().get();
        submit(activity, "毕业院校不能为空");
        ((EditText) activity.findViewById(R.id.etGraduatedSchool)).setText("浙江大学");
        submit(activity, "学历不能为空");
        ((EditText) activity.findViewById(R.id.etEducation)).setText("本科");
        submit(activity, "请上传毕业证书照片");
        // Here the front photo is picked first, so it gets upload/1 and the handheld photo gets
        // upload/2.
        pick(activity, R.id.ivCertificate1, 0);
        submit(activity, "请上传手持毕业证书照片");
        pick(activity, R.id.ivCertificate2, 1);
        activity.findViewById(R.id.ll_sqjr).performClick();
        settle();

        assertTrue(activity.isFinishing());
        JsonObject edu = lastVerification();
        assertEquals("本科", edu.get("education").getAsString());
        assertEquals("upload/1/a-front.jpg", edu.get("image").getAsString());
        assertEquals("upload/2/b-hand.png", edu.get("image2").getAsString());
    }

    @Test
    public void aFailedUploadIsShownAndLeavesItsSlotEmpty() {
        // Every upload now throws on the server, which answers with an error status whose text the
        // app shows.
        server.route(BaseNetWorkAllApi.APP_UPLOAD, call -> {
            throw new IllegalStateException("disk full");
        });
        CarAuthActivity car = Robolectric.buildActivity(CarAuthActivity.class).setup().get();
        ((EditText) car.findViewById(R.id.etGraduatedSchool)).setText("宝马 X3");
        pick(car, R.id.ivCertificate1, 0);
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        // The failed upload must leave the front slot empty, so the submission stops at that
        // check.
        submit(car, "请上传行驶证正面照片");

        EduAuthActivity edu = Robolectric.buildActivity(EduAuthActivity.class).setup().get();
        ((EditText) edu.findViewById(R.id.etGraduatedSchool)).setText("浙江大学");
        ((EditText) edu.findViewById(R.id.etEducation)).setText("本科");
        // The same failing upload on the education screen must also leave its first slot empty.
        pick(edu, R.id.ivCertificate1, 0);
        submit(edu, "请上传毕业证书照片");
    }
}
