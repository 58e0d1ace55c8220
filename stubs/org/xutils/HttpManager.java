/*
 * Stand-in for xUtils 3's org.xutils.HttpManager (the library is not served here). A small
 * working replacement: get/post run the request over HttpURLConnection on a worker thread to the
 * URL in RequestParams (POST sends the body content, as application/json when setAsJsonContent),
 * and call back on the main thread. With a save file path the reply is written to that file
 * (ProgressCallback.onLoading tells the progress) and onSuccess receives the File; otherwise
 * onSuccess receives the reply text. A reply code of 300 or more is an error.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * A concrete class in this stub, where xUtils declares HttpManager as an interface.
 */
public class HttpManager {

    private static final Executor DEFAULT_EXECUTOR = new PriorityExecutor(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }
        Executor executor = params.getExecutor() != null ? params.getExecutor() : DEFAULT_EXECUTOR;
        executor.execute(task);
        return task;
    }

    private final class Task<T> implements Runnable, Callback.Cancelable {
        private final String method;
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;
        private volatile boolean finished;
        private volatile HttpURLConnection connection;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            if (cancelled || finished) {
                return;
            }
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null && params.isCancelFast()) {
                c.disconnect();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    callback.onFinished();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (callback instanceof Callback.ProgressCallback) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<T>) callback).onStarted();
                    }
                });
            }
            try {
                // Only a String or a File comes out here, while xUtils converts the reply to the
                // callback's declared type, such as JSONObject or byte[]. Here any other type
                // fails with a ClassCastException inside onSuccess and so reaches onError with
                // isOnCallback true.
                final Object result = execute();
                finish(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess((T) result);
                        } catch (Throwable ex) {
                            // As in xUtils: a failure inside onSuccess is reported to onError.
                            callback.onError(ex, true);
                        }
                    }
                });
            } catch (final Throwable ex) {
                finish(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ex, false);
                    }
                });
            }
        }

        /** Percent-encodes spaces, "|" and non-ASCII characters of the URL, as the real client does. */
        private String encodeUrl(String url) {
            StringBuilder out = new StringBuilder();
            for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                if (b < 0 || b == ' ' || b == '|') {
                    out.append(String.format("%%%02X", b & 0xff));
                } else {
                    out.append((char) b);
                }
            }
            return out.toString();
        }

        private Object execute() throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(encodeUrl(params.getUri())).openConnection();
            connection = c;
            try {
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                c.setRequestMethod(method);
                String saveFilePath = params.getSaveFilePath();
                File target = saveFilePath == null ? null : new File(saveFilePath);
                long resumeFrom = 0;
                if (target != null && params.isAutoResume() && target.isFile()) {
                    resumeFrom = target.length();
                    if (resumeFrom > 0) {
                        c.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
                    }
                }
                if ("POST".equals(method)) {
                    String body = params.getBodyContent() == null ? "" : params.getBodyContent();
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", params.isAsJsonContent()
                            ? "application/json;charset=utf-8" : "text/plain;charset=utf-8");
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    // The body is written in one go with no progress reports, while xUtils also
                    // calls onLoading with isDownloading false during an upload.
                    c.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(bytes);
                    }
                }
                int code = c.getResponseCode();
                if (code >= 300) {
                    // A plain IOException with the status only in its message, where xUtils throws
                    // its HttpException, whose getCode() gives the status.
                    throw new IOException("HTTP " + code + " for " + params.getUri());
                }
                if (target == null) {
                    try (InputStream in = c.getInputStream()) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        copy(in, buf, -1, 0);
                        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
                    }
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL && resumeFrom > 0;
                if (!append) {
                    resumeFrom = 0;
                }
                if (params.isAutoRename()) {
                    String name = fileNameOf(c.getHeaderField("Content-Disposition"));
                    if (!TextUtils.isEmpty(name)) {
                        target = new File(target.getParentFile(), name);
                    }
                }
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long length = c.getContentLengthLong();
                long total = length < 0 ? -1 : length + resumeFrom;
                try (InputStream in = c.getInputStream();
                     OutputStream out = new FileOutputStream(target, append)) {
                    copy(in, out, total, resumeFrom);
                }
                return target;
            } finally {
                c.disconnect();
                connection = null;
            }
        }

        private void copy(InputStream in, OutputStream out, final long total, long start) throws IOException {
            byte[] buffer = new byte[8192];
            long current = start;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw new Callback.CancelledException("cancelled by user");
                }
                out.write(buffer, 0, n);
                current += n;
                if (total >= 0 && callback instanceof Callback.ProgressCallback) {
                    final long now = current;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((Callback.ProgressCallback<T>) callback).onLoading(total, now, true);
                        }
                    });
                }
            }
        }

        private void post(final Runnable r) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        r.run();
                    }
                }
            });
        }

        private void finish(final Runnable r) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    finished = true;
                    try {
                        r.run();
                    } finally {
                        callback.onFinished();
                    }
                }
            });
        }
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.substring(i + 9).trim();
        int semi = name.indexOf(';');
        if (semi >= 0) {
            name = name.substring(0, semi);
        }
        name = name.replace("\"", "").trim();
        return new File(name).getName();
    }
}
