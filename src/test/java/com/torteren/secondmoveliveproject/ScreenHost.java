/*
 * Opens one screen to look at by hand. The backend and sign-in come from AppTestSupport, and the
 * Intent is built from system properties. Robolectric sets up the activity, which is laid out on a
 * 1080x1920 screen before its visible texts are printed. Each extra's value prefix decides the
 * type of Intent extra it becomes. The server is stopped even when opening fails.
 */
package com.torteren.secondmoveliveproject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.bean.circle.CircleBean;
import com.torteren.secondmoveliveproject.bean.group.GroupInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import stubs.backend.BackendServer;

/**
 * The start (see README): starts the backend stand-in on port backend.port (default 8787), signs
 * in its user (or -Duser=ID), opens the activity named by -Dscreen with the extras of -Dextras under Robolectric,
 * the app's host, and prints the texts the screen shows. Not a test: surefire runs it only when
 * named with -Dtest=ScreenHost.
 *
 * Extras: "name=value;name=value", a value being "circle:ID" (a CircleBean of the seed),
 * "group:ID" (a GroupInfoBean of the seed), "room:ID" (the seed room's IM group, after its owner
 * has opened it), "int:N", or plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenHost {
    @Test
    public void open() throws Exception {
        BackendServer server = AppTestSupport.startBackend(Integer.getInteger("backend.port", 8787));
        try {
            // startBackend has already signed in the seeded user; this signs in again as -Duser,
            // or 1 when it is unset.
            AppTestSupport.signIn(server, Integer.getInteger("user", 1));
            // screen is relative to the app's package, e.g.
            // -Dscreen=activity.mine.NewInviteActivity.
            Class<?> screen = Class.forName("com.torteren.secondmoveliveproject." + System.getProperty("screen"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            // An entry without "=" is skipped, and only the first "=" splits it, so
            // "data=circle:3" gives the name data and the value circle:3.
            for (String extra : System.getProperty("extras", "").split(";")) {
                if (extra.contains("=")) {
                    String name = extra.substring(0, extra.indexOf('='));
                    putExtra(server, intent, name, extra.substring(extra.indexOf('=') + 1));
                }
            }
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            // Runs the main looper for 1.5 s of wall time, so the replies to the screen's first
            // requests are shown before printing.
            long settle = System.currentTimeMillis() + 1500;
            AppTestSupport.waitUntil(() -> System.currentTimeMillis() > settle);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (closed)" : "") + " shows:");
            print(root);
            if (ShadowToast.getLatestToast() != null) {
                // A toast with its own view is read from android.R.id.message; one without a view
                // gives its text through ShadowToast.
                View toast = ShadowToast.getLatestToast().getView();
                System.out.println("toast: " + (toast == null ? ShadowToast.getTextOfLatestToast()
                        : ((TextView) toast.findViewById(android.R.id.message)).getText()));
            }
        } finally {
            server.stop();
        }
    }

    private static void putExtra(BackendServer server, Intent intent, String name, String value) {
        // The substring offsets are the prefix lengths, 7 for "circle:", 6 for "group:", 5 for
        // "room:" and 4 for "int:"; the beans travel as Serializable extras.
        if (value.startsWith("circle:")) {
            intent.putExtra(name, (Serializable) AppTestSupport.seeded(server, "circles", value.substring(7), CircleBean.class));
        } else if (value.startsWith("group:")) {
            intent.putExtra(name, (Serializable) AppTestSupport.seeded(server, "groups", value.substring(6), GroupInfoBean.class));
        } else if (value.startsWith("room:")) {
            // openRoom seats the owner and releases it before the screen opens, so the screen
            // finds the room already set up.
            intent.putExtra(name, AppTestSupport.openRoom(server, value.substring(5)));
        } else if (value.startsWith("int:")) {
            // A value that is not a number throws NumberFormatException.
            intent.putExtra(name, Integer.parseInt(value.substring(4)));
        } else {
            intent.putExtra(name, value);
        }
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE hides its whole subtree from the print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts print, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
