package d.f.a.a.e.d;

/** Part of the audio player stand-in: JcPlayerService's report of an invalid source. */
public class d_2 extends RuntimeException {
    public d_2(String identifier) {
        super("The raw resource does not exist: " + identifier);
    }
}
