package d.f.a.a.e.d;

/** Part of the audio player stand-in: JcPlayerService's report of an invalid source. */
public class e_2 extends RuntimeException {
    public e_2(String identifier) {
        super("The url does not appear valid: " + identifier);
    }
}
