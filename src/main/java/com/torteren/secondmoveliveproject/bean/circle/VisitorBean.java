/*
 * Plain public fields with no defaults.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/** One visitor of a circle, as the visitor list shows it. */
public class VisitorBean {
    public int id;
    public String nick;
    public String pic;
}
