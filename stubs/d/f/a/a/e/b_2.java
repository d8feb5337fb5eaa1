package d.f.a.a.e;

/** Part of the audio player stand-in: where an audio's path points. */
public enum b_2 {
    URL, RAW, ASSETS, FILE_PATH
}
