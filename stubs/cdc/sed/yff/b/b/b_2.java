package cdc.sed.yff.b.b;

/**
 * Stand-in for the ad SDK's spot (insert / native / splash) ad listener (scrambled name {@code b_2},
 * not served by any registry). The app's other spellings of this listener point here.
 */
public interface b_2 {

    /** The ad could not be shown; the error code says why. */
    void a(int errorCode);

    /** The ad was clicked. */
    void a(boolean isWebPage);

    /** The ad was closed. */
    void c_();

    /** The ad was shown. */
    void d_();
}
