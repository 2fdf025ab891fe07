/*
 * Two preload strategies: load everything ahead of time, or stream it.
 */
package ads.config;

public enum PreloadMode {
    PRELOAD,
    STREAM;
}
