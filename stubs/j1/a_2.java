package j1;

/** Error of the download replacement (see g1.a_2): why the download stopped. */
public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
