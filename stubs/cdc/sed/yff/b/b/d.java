package cdc.sed.yff.b.b;

/**
 * Stand-in for the ad SDK's spot-ad pre-load listener (scrambled name {@code d}, not served by any
 * registry).
 */
public interface d {

    /** The pre-load failed; the error code says why. */
    void a(int errorCode);

    /** The pre-load succeeded. */
    void a();
}
