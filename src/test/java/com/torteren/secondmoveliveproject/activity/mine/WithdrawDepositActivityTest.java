/*
 * Drives WithdrawDepositActivity through clicks against the test backend. One test covers the
 * whole withdrawal: confirm is refused until an amount and a mode are chosen, then the
 * verification dialog reflects each review status, and finally the balance drops and a withdrawal
 * record is written. Other tests cover the bind-card link, which reloads its state when the
 * activity returns, and the amount field's input filter. Tests steer the activity by editing the
 * server's users and profiles records in place between clicks. settle runs after every click, in
 * setUp and in tearDown, so queued main-looper work and replies land before each assertion.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static com.torteren.secondmoveliveproject.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torteren.secondmoveliveproject.BackendTest;
import com.torteren.secondmoveliveproject.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositActivityTest extends BackendTest {
    /**
     * Built fresh in setUp for every test.
     */
    private WithdrawDepositActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        // Lets the first replies (balance, bind state) arrive before tests read tv_moneyAll or the
        // bind links.
        settle();
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before the test ends.
        settle();
    }

    /** ButterKnife's click listeners take the next click only after the main looper has run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Gives the latest toast shown so far; if the click shows none, this is the previous toast's
     * text.
     */
    private String confirm() {
        click(R.id.tv_queding);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms, which opens the verification dialog, and taps its refresh; gives the dialog's confirm button. */
    private TextView refreshFromDialog() {
        confirm();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_refresh).performClick();
        settle();
        // The refresh closes the dialog, so the next confirm opens a new one; the returned button
        // belongs to the closed dialog but carries the status the refresh fetched.
        assertFalse(dialog.isShowing());
        return dialog.findViewById(R.id.tvConfirm);
    }

    @Test
    public void checksAmountModeAndVerificationThenWithdrawsFromTheBalance() {
        // Later isReal changes on this record reach the server's next replies, as the two refresh
        // steps rely on.
        JsonObject user = server.find("users", "1");
        assertEquals("¥100.5", ((TextView) activity.findViewById(R.id.tv_moneyAll)).getText().toString());
        assertEquals("请选择提现金额", confirm());
        RecyclerView tiles = activity.findViewById(R.id.recy_money_view);
        tiles.measure(1080, 1920);
        tiles.layout(0, 0, 1080, 1920);
        // Tile 1 fills 50 into the amount field, as the next line checks.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("50", ((EditText) activity.findViewById(R.id.et_money_shuru)).getText().toString());
        // With an amount set, the check moves on to the withdrawal mode.
        assertEquals("请选择提现方式", confirm());
        // Selecting this mode is what gets stored as mode "2" in the withdrawal checked at the
        // end.
        click(R.id.llAliapy);

        // Not verified: the dialog; its refresh brings each new status of the review.
        user.addProperty("isReal", 1);
        assertEquals("去认证", refreshFromDialog().getText().toString());
        user.addProperty("isReal", 2);
        TextView underReview = refreshFromDialog();
        assertEquals("审核中", underReview.getText().toString());
        assertFalse(underReview.isEnabled());

        ((EditText) activity.findViewById(R.id.et_money_shuru)).setText(""); // the tile is what is withdrawn
        assertEquals("提现申请已提交", confirm());
        assertTrue(activity.isFinishing());
        assertEquals("50.5", server.find("profiles", "1").get("balance").getAsString());
        assertEquals("2", server.list("withdrawals").get(0).getAsJsonObject().get("mode").getAsString());
    }

    @Test
    public void bindLinkReloadsTheBindStateOnReturn() {
        View bindCard = activity.findViewById(R.id.tvBindCard);
        // With no bank card on the profile, the card link shows and the Alipay link is hidden.
        assertEquals(View.VISIBLE, bindCard.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvBindAli).getVisibility());
        click(R.id.tvBindCard);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddCardActivity.class.getName(), started.intent.getComponent().getClassName());
        // The profile changes before the result comes back, so the reload on return sees a card
        // and hides the link.
        server.find("profiles", "1").addProperty("bankcard", "6222020000000001");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(View.GONE, bindCard.getVisibility());
    }

    @Test
    public void amountKeepsTwoDecimalsAndALoneDotBecomesZeroDot() {
        EditText amount = activity.findViewById(R.id.et_money_shuru);
        // A third decimal is refused, so 12.345 is held as 12.34, while 12.3 is kept as typed.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("12.3");
        assertEquals("12.3", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        // Withdraw-all copies the full balance, 100.5, into the field.
        click(R.id.tv_alltixian);
        assertEquals("100.5", amount.getText().toString());
    }
}
