package d.f.a.a.g;

import d.f.a.a.e.a;

/** Part of the audio player stand-in: what JcPlayerService tells its player view. */
public interface b_2 {
    /** Stopped. */
    void c(a status);

    /** Prepared and playing. */
    void d(a status);

    void e(Exception error);

    /** Played to its end. */
    void f();

    /** Continued after a pause. */
    void g(a status);
}
