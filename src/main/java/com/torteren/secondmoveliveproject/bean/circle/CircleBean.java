/*
 * Serializable so that a whole circle can travel in an intent; every switch and state is a plain
 * int, and the guard prices are strings.
 */
package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/** A circle, handed between the circle screens under "data". */
public class CircleBean implements Serializable {
    public int id;
    public String name;
    /** The signed-in user's view of it: role 2 owner, 3 member; intimacy; 1 once a guard. */
    public int role;
    public int intimacy;
    public int isBuyGuard;
    /** Guard: 1 open, 2 closed; its prices for a month, a year and for ever. */
    public int guardState;
    public String vipMonth;
    public String vipYear;
    public String vipEternity;
    /** Switches: share and explicit 1 on / 2 off, online and sign-in look 1 on / 0 off; 2 paid joining. */
    public int isShare;
    public int isExplicit;
    public int isOnlineLook;
    public int isSignLook;
    public int isMoney;
}
