/*
 * Plain fields of the invite page; the income values and the invitees' amounts are strings and are
 * shown as they come.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/** The invite page: the user's invite code, rule, rights (1 = granted), bound email, income and invitees. */
public class InviteBean {
    public String code;
    public String ruleTxt;
    public int bindAuth;
    public int fromsAuth;
    public String email;
    public String todayIncome;
    public String totalIncome;
    /**
     * Starts empty, so a new InviteBean has no invitees rather than a null list.
     */
    public List<Invitee> list = new ArrayList<>();

    public static class Invitee {
        public int id;
        public String nick;
        public String pic;
        public String money;
    }
}
