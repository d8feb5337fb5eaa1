package d.f.a.a;

import d.f.a.a.e.a;

/**
 * Part of the stand-in for the audio player library (not served here): the listener that the
 * player's user implements. JcPlayerView hands it errors through e.
 */
public interface b_2 {
    void d(a status);

    void o(a status);

    void j(a status);

    void q(a status);

    void k(a status);

    void m(a status);

    void e(Throwable error);

    void l();
}
