package app.player;

/**
 * Stand-in for the ad SDK's points-balance listener (scrambled name {@code e}, not served by any
 * registry).
 */
public interface e {

    /** The balance changed to this value. */
    void a(float balance);
}
