/*
 * Holds just one field, the page address in mwebUrl.
 */
package com.torteren.secondmoveliveproject.bean;

/** A WeChat order paid on WeChat's H5 page: the page's address. */
public class H5WXPayBean {
    public String mwebUrl;
}
