/*
 * Brings the app up against a local BackendServer and drives Robolectric's main looper for the
 * tests. startBackend sets the backend.url system property before signIn, so the sign-in request
 * already goes to the new server. signIn then stores the returned user the way the app keeps it,
 * and later requests read their userId from that stored user. waitUntil is the one waiting loop:
 * every helper that expects an asynchronous reply polls through it, with a ten-second limit.
 */
package com.torteren.secondmoveliveproject;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.UserInfoBean;
import com.torteren.secondmoveliveproject.utils.user.UserInfoHelper;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in on a free loopback port, points the app at it, and signs in its
 * current user, as a plain sign-in would. Used by the tests and by ScreenHost.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Port 0 is passed to BackendServer unchanged; the user signed in is the one its seeded state
     * names under signedInUserId.
     */
    public static BackendServer startBackend(int port) throws Exception {
        BackendServer server = new BackendServer(port).start();
        System.setProperty("backend.url", server.url());
        signIn(server, server.state.get("signedInUserId").getAsInt());
        return server;
    }

    /** Signs in the stand-in's user id (its current user from now on). */
    public static void signIn(BackendServer server, int id) {
        // The server's state is changed first, so that its user-info reply describes this id.
        server.state.addProperty("signedInUserId", id);
        // A one-element array lets the anonymous callback hand the bean back, because locals it
        // captures must be effectively final.
        UserInfoBean[] user = new UserInfoBean[1];
        EasyHttp.get(BaseNetWorkAllApi.APP_USER_INFO).execute(new SimpleCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                user[0] = bean;
            }

            @Override
            public void onError(ApiException e) {
                throw new IllegalStateException(e);
            }
        });
        waitUntil(() -> user[0] != null);
        // Saving here is what makes ReplyCallBack.post send this user's id from now on.
        UserInfoHelper.saveUserInfo(BaseAppLication.getAppContext(), user[0]);
    }

    /** Opens a seed room as its owner (on seat 0) through the voice-room layer; returns its IM group. */
    public static String openRoom(BackendServer server, String id) {
        // The room needs ownerId, tengxuncode and wheatnum, and the owner needs usercode, nick and
        // pic; if a field is missing, its getter call fails.
        JsonObject room = server.find("rooms", id);
        JsonObject owner = server.find("users", room.get("ownerId").getAsString());
        String group = room.get("tengxuncode").getAsString();
        VoiceRoomManager anchor = new VoiceRoomManager(owner.get("usercode").getAsString(), group, new VoiceRoomManager.RoomListener() {
            public void onSeatsChanged() {
            }

            public void onRoomMessage(String json) {
            }
        });
        anchor.setSelfProfile(owner.get("nick").getAsString(), owner.get("pic").getAsString(), "");
        // seated starts at -1 and takes the code that enterSeat reports. The wait ends only on 0,
        // so a failed seating ends in the timeout.
        int[] seated = {-1};
        // createRoom's own result code is not checked; seat 0 is always tried.
        anchor.createRoom(room.get("wheatnum").getAsInt(), (code, msg) -> anchor.enterSeat(0, (c, m) -> seated[0] = c));
        waitUntil(() -> seated[0] == 0);
        anchor.release();
        return group;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Each round checks first, then runs every due main-looper task and sleeps 10 ms; after 10
        // 000 ms without success it throws AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request is in flight and every reply has been handed on. */
    public static void settle() {
        // OkHttp's count of running calls shows whether requests are still in flight. The extra
        // idle afterwards delivers any reply posted to the main looper after the last call
        // finished.
        waitUntil(() -> EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a list's row i, after laying the list out on a 1080x1920 screen. */
    public static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition gives null for a row not laid out within the 1920-pixel
        // height, so an index too far down throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** An element of the stand-in's seeded state, read into the app's bean. */
    public static <T> T seeded(BackendServer server, String list, String id, Class<T> type) {
        // Gson maps the seeded JSON by field name, so its keys must match the bean's fields.
        return new Gson().fromJson(server.find(list, id), type);
    }
}
