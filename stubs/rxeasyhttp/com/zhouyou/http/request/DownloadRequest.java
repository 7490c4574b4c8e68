/*
 * Stand-in for RxEasyHttp's DownloadRequest: GETs the URL through OkHttp and saves the body as
 * saveName (default: the URL's last path segment) in the folder savePath, reporting the bytes saved
 * and then the file's path to the DownloadProgressCallBack on the main thread.
 */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder(urlWith(sentParams())).get().build();
    }

    /**
     * This returns nothing, so a started download cannot be cancelled. RxEasyHttp's execute
     * returns a Disposable, whose dispose stops the download.
     */
    public <T> void execute(final DownloadProgressCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        final Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            main.post(() -> callBack.onError(new ApiException(e, 0)));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(new ApiException(e, 0)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        final ApiException error = new ApiException("HTTP " + r.code() + " " + r.message(), r.code());
                        main.post(() -> callBack.onError(error));
                        return;
                    }
                    List<String> segments = request.url().pathSegments();
                    String name = saveName != null ? saveName : segments.get(segments.size() - 1);
                    final File file = new File(savePath, name);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    final long length = r.body().contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            final long soFar = read;
                            main.post(() -> callBack.update(soFar, length, false));
                        }
                    }
                    final long total = read;
                    main.post(() -> {
                        callBack.update(total, length, true);
                        callBack.onComplete(file.getAbsolutePath());
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    main.post(() -> callBack.onError(new ApiException(e, response.code())));
                }
            }
        });
    }
}
