/*
 * The callback that BaseRequest calls on the main thread, plus the parser that turns a reply body
 * into T, reading T from the subclass's generic superclass.
 */
package com.tencent.RxRetrofitHttp.callback;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result of a request, delivered on the main thread: the body of a 2xx reply to onSuccess (as it
 * is for String, else read as JSON into T), any other reply or failure to onError.
 */
public abstract class SimpleCallBack<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    @SuppressWarnings("unchecked")
    public T parse(String body) {
        Type type = String.class;
        // Walks up from the concrete class to the first generic superclass. An anonymous new
        // SimpleCallBack<UserOnlineBean>() yields UserOnlineBean, while a raw subclass keeps
        // String.
        for (Class<?> c = getClass(); c != SimpleCallBack.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
                break;
            }
        }
        // Malformed JSON makes Gson throw a RuntimeException, which BaseRequest catches and
        // reports through onError.
        return type == String.class ? (T) body : new Gson().fromJson(body, type);
    }
}
