/*
 * GroupCheckJoinAdapter binds nick and pic to each row and passes the whole bean to its listener.
 */
package com.torteren.secondmoveliveproject.bean.group;

/** One application to join a group: its id (the applyId) and the applicant's nick and picture. */
public class JoinGroupCheckBean {
    public int id;
    public String nick;
    public String pic;
}
