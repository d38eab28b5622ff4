package app.events;

/**
 * Stand-in for the ad SDK's offers-wall close listener (scrambled name {@code a}, not served by any
 * registry). The app's other spelling of this listener points here.
 */
public interface a {

    /** The offers wall was closed. */
    void a();
}
