/*
 * A generic reply shape; T is the type each call expects in data.
 */
package com.torteren.secondmoveliveproject.bean;

/** The backend's reply: code 0 for success, else msg tells why; data is what was asked for. */
public class WrapperBean<T> {
    public int code;
    public String msg;
    public T data;
}
