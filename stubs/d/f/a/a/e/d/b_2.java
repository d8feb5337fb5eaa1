package d.f.a.a.e.d;

/** Part of the audio player stand-in: JcPlayerService's report of an invalid source. */
public class b_2 extends RuntimeException {
    public b_2(String identifier) {
        super("The file does not exist: " + identifier);
    }
}
