/*
 * The circle is set once in the constructor and is final, so every receiver gets the same object.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/** Posted on EventBus when a circle's settings were changed, with the changed circle. */
public class CircleInfoChangeEvent {
    public final CircleBean bean;

    public CircleInfoChangeEvent(CircleBean bean) {
        this.bean = bean;
    }
}
