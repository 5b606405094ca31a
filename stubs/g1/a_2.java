package g1;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Working replacement for the download library that Activity_Install calls (not served): a request
 * downloads its URL into dir/fileName over HttpURLConnection on a thread of its own, and posts its
 * progress and then its result to the main looper.
 */
public class a_2 {
    private static final Set<a_2> running = ConcurrentHashMap.newKeySet();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private l1.c_2 progressListener;
    private volatile boolean cancelled;

    private a_2(String url, String dir, String fileName) {
        this.url = url;
        this.file = new File(dir, fileName);
    }

    /** Starts the request chain for url, to be saved as dir/fileName. */
    public static a_2 a(String url, String dir, String fileName) {
        return new a_2(url, dir, fileName);
    }

    /** Cancels every running download: each one stops at its next chunk and reports a() to its listener. */
    public static void b() {
        for (a_2 request : running) {
            request.cancelled = true;
        }
    }

    public a_2 o() {
        return this;
    }

    public a_2 n() {
        return this;
    }

    /** Sets the listener of (bytesDownloaded, totalBytes); totalBytes is -1 when the server does not tell. */
    public a_2 M(l1.c_2 listener) {
        progressListener = listener;
        return this;
    }

    /** Starts the download: b() of the listener when the file is complete, a() on an error or a cancel. */
    public void R(l1.b_2 listener) {
        running.add(this);
        new Thread(() -> {
            try {
                download();
                main.post(listener::b);
            } catch (IOException e) {
                main.post(() -> listener.a(new j1.a_2(e)));
            } finally {
                running.remove(this);
            }
        }).start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP status " + connection.getResponseCode());
            }
            long totalBytes = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long bytesDownloaded = 0;
                for (int size; (size = in.read(buffer)) != -1; ) {
                    if (cancelled) throw new IOException("Cancelled");
                    out.write(buffer, 0, size);
                    bytesDownloaded += size;
                    long progress = bytesDownloaded;
                    main.post(() -> progressListener.a(progress, totalBytes));
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
