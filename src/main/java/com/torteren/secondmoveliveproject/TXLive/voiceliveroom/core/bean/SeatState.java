/*
 * Per-seat record stored as JSON. A new instance is EMPTY and unmuted, which the parsers use as
 * the default seat.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean;

/** One seat as the IM group keeps it: status (0 empty, 1 taken, 2 locked), mute, and who holds it. */
public class SeatState {
    public static final int EMPTY = 0;
    public static final int USED = 1;
    public static final int CLOSED = 2;

    public int status;
    public boolean mute;
    public String user = "";
}
