package l1;

/** Result listener of the download replacement (see g1.a_2). */
public interface b_2 {
    /** The file is complete. */
    void b();

    /** The download failed or was cancelled. */
    void a(j1.a_2 error);
}
