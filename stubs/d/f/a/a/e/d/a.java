package d.f.a.a.e.d;

/** Part of the audio player stand-in: JcPlayerService's report of an invalid source. */
public class a extends RuntimeException {
    public a(String identifier) {
        super("The asset does not exist: " + identifier);
    }
}
