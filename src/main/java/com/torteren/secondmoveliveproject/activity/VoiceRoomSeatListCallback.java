/*
 * Turns the room's group attributes, read as a key-value map, into the room activity's state. It
 * first parses the room info, then the seat states, and then refreshes the seat view. Next it
 * copies each seat state into a seat entry and collects the user ids from those entries. It asks
 * the IM SDK for those users' profiles and hands itself to the profile callback, so that callback
 * can reach the same activity. On error it only logs the code and message.
 */
package com.torteren.secondmoveliveproject.activity;

import android.util.Log;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.RoomSeats;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callback for reading the group attributes. It rebuilds roomInfo and the seat states, then
 * requests profiles for the users found in the seats.
 */
class VoiceRoomSeatListCallback implements V2TIMValueCallback<Map<String, String>> {
    /**
     * The activity whose roomInfo, seatStates and seatsLoaded this callback writes.
     */
    final VoiceRoomMasterActivity activity;

    VoiceRoomSeatListCallback(final VoiceRoomMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int n, final String s) {
        Log.e("===麦位列表==", "onError：" + n + "==" + s);
    }

    @Override
    public void onSuccess(final Map<String, String> map) {
        activity.roomInfo = SeatAttributeEncoder.parseRoomInfo(map);
        // If parseRoomInfo returns null, nothing else runs and seatsLoaded keeps its old value.
        if (activity.roomInfo != null) {
            // The seats are parsed after the room info because roomInfo.seatSize is passed into
            // parseSeatList.
            activity.seatStates = SeatAttributeEncoder.parseSeatList(map, activity.roomInfo.seatSize);
            // roomId always ends up as tengxunCode, replacing any value set by parsing.
            activity.roomInfo.roomId = activity.tengxunCode;
            // The seats are redrawn before the profile request, so they first show without the
            // names and avatars that VoiceRoomSeatUsersCallback copies in later.
            activity.refreshSeats();
            // list holds one entry per seat state in seat order, and list2 holds only user ids.
            // For example, 8 seats where 5 have a null user give 8 entries and 3 ids.
            final List<RoomSeats.SeatEntry> list = new ArrayList<>();
            final List<String> list2 = new ArrayList<>();
            for (final SeatState seatState : activity.seatStates) {
                final RoomSeats.SeatEntry seatEntry = new RoomSeats.SeatEntry();
                seatEntry.userId = seatState.user;
                seatEntry.mute = seatState.mute;
                seatEntry.status = seatState.status;
                list.add(seatEntry);
            }
            for (int i = 0; i < list.size(); ++i) {
                final RoomSeats.SeatEntry seatEntry2 = list.get(i);
                // Only null ids are skipped, so an empty id would still go into the request list.
                if (seatEntry2.userId != null) {
                    list2.add(seatEntry2.userId);
                }
            }
            // Fetch profiles of the seated users to fill in names and avatars
            V2TIMManager.getInstance().getUsersInfo(list2, new VoiceRoomSeatUsersCallback(this));
            // seatsLoaded is set as soon as the request is sent, before any profile has arrived.
            activity.seatsLoaded = true;
        }
    }
}
