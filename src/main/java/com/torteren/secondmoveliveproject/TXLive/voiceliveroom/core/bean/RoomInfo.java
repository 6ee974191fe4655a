/*
 * Plain record that Gson writes to and reads from the roomInfo group attribute.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean;

/** The room as the IM group keeps it: its id and how many seats it has. */
public class RoomInfo {
    public String roomId;
    public int seatSize;
}
