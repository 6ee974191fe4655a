/*
 * Collects a request's parameters in insertion order, strings in urlParamsMap and files in
 * fileParamsMap. GetRequest puts the strings in the query; PostRequest sends them as a form, or as
 * multipart together with the files.
 */
package com.tencent.RxRetrofitHttp.model;

import com.tencent.RxRetrofitHttp.body.ProgressResponseCallBack;

import java.io.File;
import java.util.LinkedHashMap;

/** The parameters of a request: plain values, and file parts with their upload progress. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    /**
     * Putting a key again replaces its value but keeps the key's original position in the order.
     */
    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file, String fileName, ProgressResponseCallBack callBack) {
        fileParamsMap.put(key, new FileWrapper(file, fileName, callBack));
    }

    /**
     * Copies both maps from the other params; any key already present here takes the other's
     * value.
     */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    /**
     * Holds one file part: the file to send, the file name to send with it, and an optional
     * progress callback.
     */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final ProgressResponseCallBack callBack;

        FileWrapper(File file, String fileName, ProgressResponseCallBack callBack) {
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }
}
