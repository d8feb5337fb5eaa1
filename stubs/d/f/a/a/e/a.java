package d.f.a.a.e;

/** Part of the audio player stand-in: the status of the audio that JcPlayerService plays. */
public class a {
    /** The audio, or null once stopped. */
    public d.f.a.a.f.a a;
    /** Its duration in milliseconds. */
    public int b;
    /** Its position in milliseconds. */
    public int c;

    /** The states that JcPlayerService.applyState puts the player in. */
    public enum a_2 {
        PLAY, PAUSE, STOP, CONTINUE, PREPARING, PLAYING
    }
}
