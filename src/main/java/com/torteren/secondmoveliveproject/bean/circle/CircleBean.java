package com.torteren.secondmoveliveproject.bean.circle;

import java.io.Serializable;

/** A circle, handed between the circle screens under "data". */
public class CircleBean implements Serializable {
    public int id;
    public String name;
}
