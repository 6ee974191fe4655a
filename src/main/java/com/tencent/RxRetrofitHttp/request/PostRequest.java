/*
 * Picks the POST body by priority. A JSON string set by upJson wins over everything; otherwise any
 * file parameter switches the body to multipart/form-data, with the string parameters as plain
 * parts; otherwise a url-encoded form is sent. File parts are wrapped so their callback hears when
 * the file's bytes have been written.
 */
package com.tencent.RxRetrofitHttp.request;

import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A POST request: a JSON body given by upJson; else the parameters as a form, or as a multipart
 * body once a file part is among them.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder build(HttpUrl httpUrl) {
        RequestBody body;
        // With JSON set, the string and file parameters, including timeStamp, are left out of the
        // body.
        if (json != null) {
            body = RequestBody.create(json, JSON);
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
                // fileName is sent as the part's filename, independent of the file's name on disk.
                multipart.addFormDataPart(e.getKey(), e.getValue().fileName, fileBody(e.getValue()));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                // A null value is sent as an empty field.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(httpUrl).post(body);
    }

    /** The file's bytes, telling the part's callback how many have been written. */
    private static RequestBody fileBody(HttpParams.FileWrapper part) {
        // Every file goes out as application/octet-stream, whatever its actual type.
        RequestBody file = RequestBody.create(part.file, MediaType.get("application/octet-stream"));
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return file.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return file.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                file.writeTo(sink);
                if (part.callBack != null) {
                    // Reported once, after the whole file has been written, with bytesWritten
                    // equal to the length and done true; no intermediate values are sent.
                    part.callBack.onResponseProgress(contentLength(), contentLength(), true);
                }
            }
        };
    }
}
