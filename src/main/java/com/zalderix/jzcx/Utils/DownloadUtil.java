package com.zalderix.jzcx.Utils;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder. The progress dialog follows LOADING_S, INSTALL_PROGRESS and
 * LOADING_E on EventBus; the listener is called on the main thread.
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * saveDir must exist. The file is named by the reply's Content-Disposition, else by the URL's
     * last path segment.
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOADING_S));
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(listener);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file = new File(saveDir, fileName(response));
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.INSTALL_PROGRESS, "正在下载中 " + progress + "%"));
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    String path = file.getAbsolutePath();
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOADING_E));
                    mainHandler.post(() -> listener.onDownloadSuccess(path));
                } catch (Exception e) {
                    if (file != null) {
                        file.delete();
                    }
                    failed(listener);
                }
            }
        });
    }

    private void failed(OnDownloadListener listener) {
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOADING_E));
        mainHandler.post(listener::onDownloadFailed);
    }

    private static String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        String name;
        if (disposition != null && disposition.contains("filename=")) {
            name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
        } else {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        // only the name: no folder part from the server leaves saveDir
        return new File(name).getName();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
