/*
 * Runs a voice room entirely on an IM group. Constructing the manager logs in and registers a
 * group listener and a message listener; createRoom or enterRoom joins the group; the seat methods
 * read, edit and write single seat attributes; release removes the listeners. Seat state lives
 * only in the group's attributes, so every change starts with a fresh read instead of a local
 * copy. Attribute changes and incoming group texts are filtered to this roomId and forwarded to
 * the RoomListener, and results reach callers through OnResultListener.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * A voice room over an IM group: the room and its seats are the group's attributes (see
 * SeatAttributeEncoder), its room messages the group's text messages. Each seat change reads the
 * seats, checks the change against them and writes the one seat back. Audio is a device: the
 * quality set is only recorded.
 */
public class VoiceRoomManager {
    /**
     * code is 0 on success, the SDK's error code when an IM call fails, or -1 when a check in this
     * class fails.
     */
    public interface OnResultListener {
        void onResult(int code, String msg);
    }

    /** What the room tells its screen: the seats changed, or a room message (JSON) came in. */
    public interface RoomListener {
        void onSeatsChanged();

        void onRoomMessage(String json);
    }

    /**
     * Edits the parsed seat in place; changeSeat writes the seat back only when apply returned
     * null.
     */
    private interface SeatChange {
        /** Changes the seat; returns why it can't be done, or null. */
        String apply(SeatState seat);
    }

    public final String selfUserId;
    public final String roomId;
    public int audioQuality;
    private final V2TIMGroupListener groupListener;
    private final V2TIMSimpleMsgListener msgListener;

    /** Logs the user into IM and listens to the room's group. */
    public VoiceRoomManager(String selfUserId, String roomId, RoomListener listener) {
        this.selfUserId = selfUserId;
        this.roomId = roomId;
        // Both listeners are kept in fields so that release can remove the same instances. They
        // are registered with the SDK as a whole, so each one checks the group id and drops events
        // from other groups.
        groupListener = new V2TIMGroupListener() {
            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                if (roomId.equals(groupID)) {
                    // The changed map is not forwarded; onSeatsChanged carries no data, so the
                    // seats must be read again to show them.
                    listener.onSeatsChanged();
                }
            }
        };
        msgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (roomId.equals(groupID)) {
                    listener.onRoomMessage(text);
                }
            }
        };
        // The login result is not awaited; the listeners are added straight after the call.
        V2TIMManager.getInstance().login(selfUserId, "", null);
        V2TIMManager.getInstance().addGroupListener(groupListener);
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
    }

    /** The anchor opens the room: joins its group and writes the room with seatSize empty seats. */
    public void createRoom(int seatSize, OnResultListener listener) {
        // Every seat from 0 to seatSize-1 starts as a default SeatState: EMPTY, unmuted, with no
        // user. With seatSize 8 the map holds roomInfo plus seat0 through seat7, nine keys in all.
        RoomInfo info = new RoomInfo();
        info.roomId = roomId;
        info.seatSize = seatSize;
        HashMap<String, String> attributes = SeatAttributeEncoder.encode(info);
        for (int i = 0; i < seatSize; i++) {
            attributes.putAll(SeatAttributeEncoder.encode(i, new SeatState()));
        }
        V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Runs only after the join succeeds. initGroupAttributes writes the whole
                // attribute set, so it replaces any earlier room state in the group.
                V2TIMManager.getGroupManager().initGroupAttributes(roomId, attributes, callback(listener));
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        });
    }

    /** A listener joins the room: fails when the anchor has not opened it. */
    public void enterRoom(OnResultListener listener) {
        V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The join alone doesn't show whether the room is open. The follow-up read answers
                // -1 when the group has no roomInfo, and that answer becomes enterRoom's result.
                queryRoomSeats(listener);
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        });
    }

    /** The anchor closes the room: its attributes go, and the anchor leaves the group. */
    public void destroyRoom() {
        // Passing an empty map clears every attribute, roomInfo included, so later queryRoomSeats
        // and seat changes report the room as not open. Neither call reports its outcome.
        V2TIMManager.getGroupManager().initGroupAttributes(roomId, new HashMap<>(), null);
        V2TIMManager.getInstance().quitGroup(roomId, null);
    }

    /** Stops listening to the room's group. */
    public void release() {
        // Removes the instances added in the constructor; until this runs they keep forwarding
        // this room's events to the RoomListener.
        V2TIMManager.getInstance().removeGroupListener(groupListener);
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
    }

    /** Reads the room's seats: 0 when the room is open, -1 when it is not. */
    public void queryRoomSeats(OnResultListener listener) {
        V2TIMManager.getGroupManager().getGroupAttributes(roomId, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // Only roomInfo is checked here; the seats are not parsed. A group without
                // roomInfo yields null and so answers -1.
                boolean open = SeatAttributeEncoder.parseRoomInfo(map) != null;
                result(listener, open ? 0 : -1, open ? "success" : "房间未开启");
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        });
    }

    /** Reads the seat again and tells the screen, which then shows it. */
    public void updateSeat(int index, OnResultListener listener) {
        V2TIMManager.getGroupManager().getGroupAttributes(roomId, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // Passes the fresh map through the same path as a real attribute change, so
                // onSeatsChanged fires.
                groupListener.onGroupAttributeChanged(roomId, map);
                result(listener, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        });
    }

    /** The user takes an empty seat. */
    public void enterSeat(int index, OnResultListener listener) {
        changeSeat(index, seat -> {
            // Only an EMPTY seat can be taken. CLOSED and USED seats each get their own message,
            // with code -1, and nothing is written.
            if (seat.status != SeatState.EMPTY) {
                return seat.status == SeatState.CLOSED ? "麦位已锁定" : "麦位已被占用";
            }
            seat.status = SeatState.USED;
            seat.user = selfUserId;
            return null;
        }, listener);
    }

    /** The user leaves the seat they hold; the seat keeps its mute. */
    public void leaveSeat(int index, OnResultListener listener) {
        changeSeat(index, seat -> {
            // Ownership is checked against the stored user id alone, not against the status.
            if (!selfUserId.equals(seat.user)) {
                return "不在该麦位上";
            }
            seat.status = SeatState.EMPTY;
            seat.user = "";
            return null;
        }, listener);
    }

    /** Puts another user on an empty seat. */
    public void inviteToSeat(int index, String userId, OnResultListener listener) {
        changeSeat(index, seat -> {
            // Same rules as enterSeat; only the user stored on the seat differs.
            if (seat.status != SeatState.EMPTY) {
                return seat.status == SeatState.CLOSED ? "麦位已锁定" : "麦位已被占用";
            }
            seat.status = SeatState.USED;
            seat.user = userId;
            return null;
        }, listener);
    }

    /** Takes whoever holds the seat off it; the seat keeps its mute. */
    public void kickFromSeat(int index) {
        // No check is made, so this applies to a seat in any status; with no listener, its outcome
        // is dropped.
        changeSeat(index, seat -> {
            seat.status = SeatState.EMPTY;
            seat.user = "";
            return null;
        }, null);
    }

    public void setSeatMute(int index, boolean mute) {
        changeSeat(index, seat -> {
            // Only mute changes; status and user are written back exactly as read.
            seat.mute = mute;
            return null;
        }, null);
    }

    /** Sends a room message (JSON) to the room's group. */
    public void sendMessage(String json, OnResultListener listener) {
        // Uses the same text channel that msgListener reads, so the JSON reaches other members'
        // onRoomMessage unchanged.
        V2TIMManager.getInstance().sendGroupTextMessage(json, roomId, 0, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                result(listener, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        });
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    /** Sets the user's IM profile, which the seats show. */
    public void setSelfProfile(String userName, String avatarURL, String userDefined) {
        // userDefined is stored as the IM self signature; the outcome of setSelfInfo is not
        // reported.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        info.setSelfSignature(userDefined);
        V2TIMManager.getInstance().setSelfInfo(info, null);
    }

    /**
     * Read-check-write for one seat: fetches all attributes, validates index against roomInfo,
     * lets change edit the parsed seat, then writes only that seat's key, so other seats keep
     * their stored values.
     */
    private void changeSeat(int index, SeatChange change, OnResultListener listener) {
        V2TIMManager.getGroupManager().getGroupAttributes(roomId, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                RoomInfo info = SeatAttributeEncoder.parseRoomInfo(map);
                // With seatSize 8, indexes 0 through 7 pass; 8, -1 or a group without roomInfo
                // fail with -1 before anything is written.
                if (info == null || index < 0 || index >= info.seatSize) {
                    result(listener, -1, "麦位不存在");
                    return;
                }
                // A missing or unreadable seat attribute parses as a fresh EMPTY seat, so a change
                // can still be applied to it and written.
                SeatState seat = SeatAttributeEncoder.parseSeatList(map, info.seatSize).get(index);
                String error = change.apply(seat);
                if (error != null) {
                    result(listener, -1, error);
                    return;
                }
                // The single-entry map from encode means only this seat's key is sent.
                V2TIMManager.getGroupManager().setGroupAttributes(roomId, SeatAttributeEncoder.encode(index, seat), callback(listener));
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        });
    }

    /**
     * Adapts an SDK V2TIMCallback to OnResultListener, mapping success to 0 and passing errors
     * through unchanged.
     */
    private static V2TIMCallback callback(OnResultListener listener) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                result(listener, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                result(listener, code, desc);
            }
        };
    }

    /**
     * Accepts a null listener, so calls such as kickFromSeat and setSeatMute can pass null and
     * drop their results.
     */
    private static void result(OnResultListener listener, int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
