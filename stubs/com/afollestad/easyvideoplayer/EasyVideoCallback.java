package com.afollestad.easyvideoplayer;

/**
 * Part of the stand-in for the video player library: the callback that PlayVideo implements. It
 * asks for no methods.
 */
public interface EasyVideoCallback {
}
