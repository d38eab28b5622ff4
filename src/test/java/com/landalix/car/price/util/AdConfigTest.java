/*
 * Checks that the global ad switch needs both the "open" setting and more than twelve hours since
 * the first run, tracked under a stored first-run time. Backdating that time to 1 h and then 13 h
 * brackets the twelve-hour limit, and "close" turns ads off even after it.
 */
package com.landalix.car.price.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landalix.car.price.ad.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private static final long HOUR = 60L * 60L * 1000L;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void globalAdSwitchWaitsTwelveHoursAfterTheFirstRun() {
        AdConfig.setGlobalAdEnable("open");
        // The first call only stores the first-run time.
        assertFalse(AdConfig.isGlobalAdEnabledAfterFirstRun());
        assertTrue(PrefsStore.getLong("sp_key_first_run_system_time", -1L) > 0L);

        // One hour since the first run is still under the limit.
        PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis() - HOUR);
        assertFalse(AdConfig.isGlobalAdEnabledAfterFirstRun());

        // Thirteen hours is past the twelve-hour limit, so with "open" ads are enabled.
        PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis() - 13 * HOUR);
        assertTrue(AdConfig.isGlobalAdEnabledAfterFirstRun());

        AdConfig.setGlobalAdEnable("close");
        assertFalse(AdConfig.isGlobalAdEnabledAfterFirstRun());
    }
}
