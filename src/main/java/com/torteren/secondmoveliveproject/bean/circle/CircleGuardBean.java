/*
 * Plain public fields, with intimacy held as an int.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/** One guard of a circle, as the guard ranking lists it. */
public class CircleGuardBean {
    public int id;
    public String nick;
    public String pic;
    public int intimacy;
}
