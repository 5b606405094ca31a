package l1;

/** Progress listener of the download replacement (see g1.a_2). */
public interface c_2 {
    void a(long bytesDownloaded, long totalBytes);
}
