/*
 * How content is shown depends on oneChatType; describe turns any type other than 1 or 2 into an
 * image label.
 */
package com.torteren.secondmoveliveproject.bean.onekeyHi;

/** One greeting item: oneChatType 1 text (content is the text), 2 voice, 3 image (content is its URL). */
public class OneKeyHiBean {
    public int id;
    public int oneChatType;
    public String content;
}
