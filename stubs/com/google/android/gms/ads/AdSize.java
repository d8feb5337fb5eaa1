package com.google.android.gms.ads;

/** Stand-in for the ad service's banner sizes: only the full-width one that the app asks for. */
public final class AdSize {
    public static final AdSize h = new AdSize();

    private AdSize() {
    }
}
