// Stand-in for Aria: one HTTP download (URL, target file, headers); create() starts it on its own thread over OkHttp
// and reports start, progress about once a second, completion or failure to every registered listener on the main thread.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpBuilderTarget {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicLong IDS = new AtomicLong();

    private final String url;
    private String filePath;
    private HttpOption option;

    HttpBuilderTarget(String url) {
        this.url = url;
    }

    public HttpBuilderTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public HttpBuilderTarget option(HttpOption option) {
        this.option = option;
        return this;
    }

    /** Starts the download; returns its task id. */
    public long create() {
        long id = IDS.incrementAndGet();
        DownloadEntity entity = new DownloadEntity(filePath);
        DownloadTask task = new DownloadTask(entity);
        // Each create() starts its own thread at once, with no queue and no limit on how many run
        // together, unlike Aria, which queues tasks up to a configured maximum.
        new Thread(() -> run(task), "download-" + id).start();
        return id;
    }

    private void run(DownloadTask task) {
        Request.Builder request = new Request.Builder().url(url);
        if (option != null) {
            for (Map.Entry<String, String> header : option.getHeaders().entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        File file = new File(filePath);
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            task.setFileSize(response.body().contentLength());
            post(task, NormalTaskListener::onTaskStart);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long lastReport = System.currentTimeMillis();
            // This stub always writes the file from its start, unlike Aria, which resumes an
            // interrupted download from the bytes already saved.
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    task.addProgress(n);
                    if (task.getFileSize() > 0 && System.currentTimeMillis() - lastReport >= 1000) {
                        lastReport = System.currentTimeMillis();
                        post(task, NormalTaskListener::onTaskRunning);
                    }
                }
            }
            if (task.getFileSize() <= 0) {
                task.setFileSize(task.getCurrentProgress());
            }
            post(task, NormalTaskListener::onTaskComplete);
        } catch (IOException | RuntimeException e) {
            post(task, (listener, t) -> listener.onTaskFail(t, e));
        }
    }

    private static void post(DownloadTask task, BiConsumer<NormalTaskListener<DownloadTask>, DownloadTask> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (NormalTaskListener<DownloadTask> listener : DownloadReceiver.listeners()) {
                event.accept(listener, task);
            }
        });
    }
}
