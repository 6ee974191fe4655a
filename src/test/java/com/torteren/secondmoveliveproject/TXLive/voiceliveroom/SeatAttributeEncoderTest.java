/*
 * Checks SeatAttributeEncoder in both directions: a room info and one seat are encoded into a
 * single attribute map and then read back, and a missing seat and an unreadable seat both come
 * back empty. A map without room info, or with broken room JSON, gives null room info.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.RoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatAttributeEncoderTest {
    @Test
    public void seatsAndRoomReadBackAsWrittenAndMissingSeatsAreEmpty() {
        RoomInfo info = new RoomInfo();
        info.roomId = "100001";
        info.seatSize = 3;
        SeatState taken = new SeatState();
        taken.status = SeatState.USED;
        taken.mute = true;
        taken.user = "100002";
        // The encoded room and seat 1 are merged into one mutable map, the form that both parsers
        // read.
        Map<String, String> attributes = new HashMap<>(SeatAttributeEncoder.encode(info));
        attributes.putAll(SeatAttributeEncoder.encode(1, taken));
        // seat2 holds text that is not JSON, while seat0 has no entry at all.
        attributes.put("seat2", "not json");

        assertEquals(3, SeatAttributeEncoder.parseRoomInfo(attributes).seatSize);
        List<SeatState> seats = SeatAttributeEncoder.parseSeatList(attributes, 3);
        assertEquals(SeatState.USED, seats.get(1).status);
        assertTrue(seats.get(1).mute);
        assertEquals("100002", seats.get(1).user);
        // Both the missing and the unreadable entry parse as EMPTY with user "", never as null.
        for (int empty : new int[]{0, 2}) {
            assertEquals(SeatState.EMPTY, seats.get(empty).status);
            assertEquals("", seats.get(empty).user);
        }
    }

    @Test
    public void aGroupWithoutARoomHasNoRoomInfo() {
        assertNull(SeatAttributeEncoder.parseRoomInfo(new HashMap<>()));
        assertNull(SeatAttributeEncoder.parseRoomInfo(Map.of(SeatAttributeEncoder.ROOM_INFO, "{broken")));
    }
}
