/*
 * Carries one seat's flags and occupant fields and has no logic. Being Serializable lets it travel
 * in a Bundle or Intent, and userId starts as an empty string while the other text fields start
 * null.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean;

import java.io.Serializable;

/** A seat as the seat grid shows it: its state and the seated user's profile. */
public class MicSeat implements Serializable {
    public boolean isUsed;
    public boolean isClose;
    public boolean isMute;
    public String userId = "";
    public String userName;
    public String userAvatar;
    /** The user's IM signature: JSON with charm, head wear, halo and noble level, when set. */
    public String userDefined;
}
