package cdc.sed.yff.c;

/**
 * Stand-in for the ad SDK's online-config callback (scrambled name {@code a_2}, not served by any
 * registry).
 */
public interface a_2 {

    /** The key has this value. */
    void a(String key, String value);

    /** No value for the key. */
    void a(String key);
}
