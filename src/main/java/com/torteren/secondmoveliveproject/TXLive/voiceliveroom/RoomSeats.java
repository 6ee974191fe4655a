/*
 * Holder class for SeatEntry, a plain per-seat record of user id, mute flag and status.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

/** The seats of a room as the seat list reads them. */
public final class RoomSeats {
    private RoomSeats() {
    }

    public static class SeatEntry {
        public String userId;
        public boolean mute;
        public int status;
    }
}
