/*
 * Three counts held as ints, Serializable so the whole object can travel in an intent or a bundle.
 */
package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/** A circle's sign-ins: how many posts in all, by the signed-in user, and its members. */
public class CircleSignInInfoBean implements Serializable {
    public int signCount;
    public int mySignCount;
    public int memberCount;
}
