/*
 * GroupAdapter joins list into one line for each group, so it must not be null.
 */
package com.torteren.secondmoveliveproject.bean.onekeyHi;

import java.util.List;

/** A one-key greeting group: the items sent together. */
public class OneKeyHiGroupBean {
    public int id;
    public List<OneKeyHiBean> list;
}
