/*
 * Holds four public strings and has no logic; every field starts null until a caller assigns it.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.model.entity;

/** A seated user's IM profile. */
public class SeatUserInfo {
    public String userId;
    public String userName;
    public String avatarURL;
    public String userDefined;
}
