/*
 * Stand-in for RxEasyHttp's BaseBodyRequest: a request with a body. With file parts the body is
 * multipart form data (parameters as text parts, each file part reporting its upload progress); with
 * upString the body is that text and the parameters go to the URL's query; otherwise the parameters
 * are sent form-encoded.
 */
package com.zhouyou.http.request;

import com.zhouyou.http.body.UIProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    private String string;
    private MediaType mediaType;
    private final List<FilePart> files = new ArrayList<>();

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /** Plain text body. */
    public R upString(String string) {
        return upString(string, "text/plain");
    }

    public R upString(String string, String mediaType) {
        this.string = string;
        this.mediaType = MediaType.parse(mediaType);
        return self();
    }

    /** A file part named key, sent as fileName; callBack (may be null) follows its upload. */
    public R params(String key, File file, String fileName, UIProgressResponseCallBack callBack) {
        files.add(new FilePart(key, file, fileName, callBack));
        return self();
    }

    /** The HTTP method: POST, PUT or DELETE. */
    protected abstract String method();

    @Override
    protected Request buildRequest() {
        Map<String, String> sent = sentParams();
        if (!files.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : sent.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FilePart part : files) {
                RequestBody fileBody = RequestBody.create(part.file, MediaType.parse("application/octet-stream"));
                body.addFormDataPart(part.key, part.fileName,
                        part.callBack == null ? fileBody : new ProgressBody(fileBody, part.callBack));
            }
            return requestBuilder(urlWith(Collections.emptyMap())).method(method(), body.build()).build();
        }
        if (string != null) {
            return requestBuilder(urlWith(sent)).method(method(), RequestBody.create(string, mediaType)).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : sent.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return requestBuilder(urlWith(Collections.emptyMap())).method(method(), form.build()).build();
    }

    private static final class FilePart {
        final String key;
        final File file;
        final String fileName;
        final UIProgressResponseCallBack callBack;

        FilePart(String key, File file, String fileName, UIProgressResponseCallBack callBack) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }

    /** Counts the bytes of a part as OkHttp writes them and reports them to the part's callback. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UIProgressResponseCallBack callBack;

        ProgressBody(RequestBody delegate, UIProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long length = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callBack.onResponseProgress(written, length, written == length);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
