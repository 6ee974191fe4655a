/*
 * An immutable event: the constructor sets the result once and it never changes.
 */
package com.torteren.secondmoveliveproject.bean;

/** Posted on EventBus when WeChat pay has answered: isResult true when paid. */
public class WxPayEvent {
    public final boolean isResult;

    public WxPayEvent(boolean isResult) {
        this.isResult = isResult;
    }
}
