/* Stand-in for the GIS SDK: a file request body that reports how many bytes have gone out. */
package com.torrerio.iportalservices;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    public interface ProgressListener {
        void transferred(long contentLength, long num);
    }

    private final File file;
    private final MediaType mediaType;
    private final ProgressListener listener;

    public ProgressRequestBody(File file, MediaType mediaType, ProgressListener listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            long total = 0, read;
            okio.Buffer buffer = new okio.Buffer();
            while ((read = source.read(buffer, 8192)) != -1) {
                sink.write(buffer, read);
                total += read;
                if (listener != null) listener.transferred(contentLength(), total);
            }
        }
    }
}
