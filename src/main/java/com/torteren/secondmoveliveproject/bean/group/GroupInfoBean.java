/*
 * Serializable so that a group can be put in an intent; only id and name are kept.
 */
package com.torteren.secondmoveliveproject.bean.group;

import java.io.Serializable;

/** A group, handed between the group screens under "data". */
public class GroupInfoBean implements Serializable {
    public int id;
    public String name;
}
