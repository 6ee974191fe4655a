/*
 * Converts the room and seat beans to and from the string map that IM group attributes use, one
 * Gson JSON value per key. Each encode builds a single-entry map that callers merge or write
 * directly. The parsers turn absent or malformed entries into null or a default seat instead of
 * throwing.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room and its seats as IM group attributes: "roomInfo" holds the room as JSON, "seatN" the
 * seat at index N as JSON.
 */
public final class SeatAttributeEncoder {
    public static final String ROOM_INFO = "roomInfo";
    private static final String SEAT = "seat";
    private static final Gson GSON = new Gson();

    private SeatAttributeEncoder() {
    }

    public static HashMap<String, String> encode(RoomInfo roomInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ROOM_INFO, GSON.toJson(roomInfo));
        return map;
    }

    public static HashMap<String, String> encode(int index, SeatState seatState) {
        HashMap<String, String> map = new HashMap<>();
        // The key is the prefix plus the decimal index, so index 12 gives "seat12"; parseSeatList
        // reads back with the same scheme.
        map.put(SEAT + index, GSON.toJson(seatState));
        return map;
    }

    /** The room, or null when the group holds none (or none that reads). */
    public static RoomInfo parseRoomInfo(Map<String, String> map) {
        try {
            // map.get returns null when roomInfo is absent, and Gson returns null for null input,
            // so a missing room and a null map both yield null.
            return map == null ? null : GSON.fromJson(map.get(ROOM_INFO), RoomInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** seatSize seats in order; a seat the group lacks (or that doesn't read) is empty. */
    public static List<SeatState> parseSeatList(Map<String, String> map, int seatSize) {
        // Unlike parseRoomInfo, the map must not be null here; changeSeat calls this only after
        // parseRoomInfo has found a room.
        List<SeatState> seats = new ArrayList<>();
        for (int i = 0; i < seatSize; i++) {
            SeatState seat = null;
            try {
                // Each seat is parsed on its own, so one bad entry becomes an EMPTY seat without
                // affecting the others.
                seat = GSON.fromJson(map.get(SEAT + i), SeatState.class);
            } catch (JsonParseException ignored) {
            }
            seats.add(seat == null ? new SeatState() : seat);
        }
        return seats;
    }
}
