package d.f.a.a.f;

import d.f.a.a.e.b_2;

/** Part of the audio player stand-in: one audio of a playlist. */
public class a {
    public final String title;
    public final Integer position;
    /** The path: a URL, a raw resource id, an asset name or a file path, as e says. */
    public final String d_5;
    public final b_2 e;

    public a(String title, Integer position, String path, b_2 origin) {
        this.title = title;
        this.position = position;
        this.d_5 = path;
        this.e = origin;
    }
}
