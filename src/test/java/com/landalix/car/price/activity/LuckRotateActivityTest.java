/*
 * Drives the main screen's floating points button and the lucky-wheel activity it opens, checking
 * permission prompts, the balance label, spin outcomes and the statistics events they log. Every
 * test starts from AppStart.setUp and ends in AppStart.tearDown, so preferences, granted
 * permissions and recorded events do not carry over between tests. The helpers chain:
 * mainWithPointsMenu opens the offers menu, wheel follows its spend entry into LuckRotateActivity,
 * and spin or stopAt advance the clock five seconds so the rotation and its result dialog finish
 * before assertions read the latest dialog.
 */
package com.landalix.car.price.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.view.LuckPanLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import app.player.g;

/** The points button on the main screen and the lucky wheel behind it. */
@RunWith(RobolectricTestRunner.class)
public class LuckRotateActivityTest {
    @Before
    public void setUp() {
        AppStart.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AppStart.tearDown();
    }

    /**
     * The points-wall flag is set before the main screen is built because the button depends on
     * it; the asserts pin that the button is still hidden at start, shows after two seconds of
     * idle time, and that one click shows the offers menu within 300 ms.
     */
    private static MainActivity mainWithPointsMenu() {
        AppStart.openAds("sp_key_point_wall_enable");
        MainActivity main = AppStart.main();
        View button = main.findViewById(R.id.floating_action_button);
        assertFalse(button.isShown());
        AppStart.idle(2000);
        assertTrue(button.isShown());
        button.performClick();
        AppStart.idle(300);
        assertTrue(main.findViewById(R.id.earn_offer_layout).isShown());
        return main;
    }

    /**
     * The started intent is checked to target LuckRotateActivity and then used to build it through
     * setup(), so the wheel sees exactly what the main screen put in it; the controller is
     * returned so a test can later drive the lifecycle.
     */
    private static ActivityController<LuckRotateActivity> wheel(MainActivity main) {
        main.findViewById(R.id.expense_offer_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LuckRotateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LuckRotateActivity.class, intent).setup();
    }

    /** The wheel, opened from the points menu once the start-up permissions are granted. */
    private static LuckRotateActivity wheel() {
        // Granting before the main screen starts means its start-up request finds nothing missing,
        // so no permission request is pending when the menu is used.
        grantPermissions();
        return wheel(mainWithPointsMenu()).get();
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
    }

    /**
     * The label holds the amount followed by a unit, for example "100.0 积分".
     */
    private static String balance(Activity wheel) {
        return ((TextView) wheel.findViewById(R.id.title_bar_right_tv)).getText().toString();
    }

    private static float points() {
        return g.a(RuntimeEnvironment.getApplication()).a();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Rotates the pan straight to a sector, bypassing the spin button and its balance check, then
     * waits five seconds so the rotation ends and its dialog is the latest one.
     */
    private static Dialog stopAt(LuckPanLayout pan, int position) {
        pan.rotateTo(position);
        AppStart.idle(5000);
        return ShadowDialog.getLatestDialog();
    }

    private static void spin(LuckRotateActivity wheel) {
        wheel.findViewById(R.id.luck_rotate_node_iv).performClick();
        AppStart.idle(5000);
    }

    @Test
    public void pointsMenuAsksForThePhoneStateAndOpensTheOffersWallOrOffersTheSettings() {
        MainActivity main = mainWithPointsMenu();
        // a tap while the start's request is open: the system cancels it with empty answers
        main.findViewById(R.id.earn_offer_layout).performClick();
        // All three start-up permissions are denied, which clears that request before the spend
        // entry asks again.
        AppStart.answerPermissions(main, PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED);
        main.findViewById(R.id.expense_offer_layout).performClick();
        // The spend entry asks with code 1003 and the earn entry with 1002, so the codes tell
        // which path made the request.
        assertEquals(1003, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        AppStart.answerPermissions(main, PERMISSION_DENIED);
        // With the rationale flag set, a denial shows no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
        main.findViewById(R.id.earn_offer_layout).performClick();
        assertEquals(1002, shadowOf(main).getLastRequestedPermission().requestCode);
        // refused for good: the dialog offers the settings page
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        AppStart.answerPermissions(main, PERMISSION_DENIED);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(100);
        // The settings page is opened for result under the earn entry's code 1002, so its return
        // is routed back to that entry's flow.
        ShadowActivity.IntentForResult settings = AppStart.nextForResult(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals(1002, settings.requestCode);
        // granted there: back from the settings the offers wall opens (and the stand-in closes it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        // The result code is CANCELED, yet the offers wall opens, so the flow goes by the
        // permission now being granted rather than by the result code.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AppStart.idle(100);
        List<String> events = AppStart.statEvents();
        assertTrue(events.contains("onEventStart ymPointWallShow float_view_open_points_wall"));
        assertTrue(events.contains("onEventEnd ymPointWallShow float_view_open_points_wall {points=0.0}"));
    }

    @Test
    public void wheelRefusesWhatTheBalanceCannotPayAndPaysTheFixedFirstSpins() {
        LuckRotateActivity wheel = wheel();
        assertEquals("0.0 积分", balance(wheel));
        assertEquals(wheel.getString(R.string.luck_rotate_virtual_hit_user1),
                ((TextView) wheel.findViewById(R.id.hit_user_tv)).getText().toString());
        // At zero balance the spin is refused with the insufficient-points dialog, whose
        // spin-again button is hidden.
        spin(wheel);
        assertEquals(wheel.getString(R.string.points_inadequate_dialog_title), dialogText(R.id.points_normal_title));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.points_normal_luck_rotate_btn).getVisibility());

        // The label changes without reopening the screen, so the wheel follows the balance while
        // it is alive.
        g.setBalance(100f);
        assertEquals("100.0 积分", balance(wheel));
        // Worked numbers: 100 minus the 30 a spin costs gives 70 (the points value in the click
        // event), plus the 100 prize gives 170; the next spin pays nothing (170 − 30 = 140) and
        // the one after pays 20 (140 − 30 + 20 = 130).
        spin(wheel);
        assertEquals("恭喜您获得100.0积分", dialogText(R.id.awards_points_tip_tv));
        assertEquals("170.0 积分", balance(wheel));
        assertTrue(AppStart.statEvents().contains("onEvent clickStartRotateLuck click_start_rotate_luck 1 {points=70.0}"));
        spin(wheel);
        assertEquals(wheel.getString(R.string.no_awards_dialog_title), dialogText(R.id.points_normal_title));
        assertEquals("140.0 积分", balance(wheel));
        spin(wheel);
        assertEquals("恭喜您获得20.0积分", dialogText(R.id.awards_points_tip_tv));
        assertEquals("130.0 积分", balance(wheel));
        // The stored spin count stands at 4 after these four taps; the next test shows it does not
        // grow past 4.
        assertEquals(4, PrefsStore.getInt("sp_key_run_luck_rotate_time", 0));
    }

    @Test
    public void spinCountOutlivesTheScreenWhichStopsHearingTheBalanceWhenClosed() {
        grantPermissions();
        // Starting the count at 4 skips the fixed prizes of the first spins, so this spin draws
        // from the random sectors.
        PrefsStore.saveInt("sp_key_run_luck_rotate_time", 4);
        MainActivity main = mainWithPointsMenu();
        ActivityController<LuckRotateActivity> first = wheel(main);
        // The first wheel is fully destroyed before the balance changes; its label still reads
        // 0.0, so it no longer updates.
        first.pause().stop().destroy();
        g.setBalance(100f);
        assertEquals("0.0 积分", balance(first.get()));

        // from the fourth spin on the wheel draws 50, 20 or nothing
        LuckRotateActivity wheel = wheel(main).get();
        spin(wheel);
        // Sectors are 45 degrees wide and a stop at position p leaves the pan at (360 − 45p) mod
        // 360, so 225 is position 3 (50 points), 135 is position 5 (nothing) and 90 is position 6
        // (20 points); the prize is the balance minus 70, that is 100 less the 30 the spin cost.
        float rotation = ((LuckPanLayout) wheel.findViewById(R.id.luck_rotate_view)).getRotation() % 360f;
        int prize = (int) (points() - 70f);
        assertTrue(rotation + " " + prize, Arrays.asList("225.0 50", "135.0 0", "90.0 20").contains(rotation + " " + prize));
        assertEquals(4, PrefsStore.getInt("sp_key_run_luck_rotate_time", 0));
    }

    @Test
    public void wheelStopsOnceAtTheSectorAndPaysItsPrize() {
        LuckRotateActivity wheel = wheel();
        LuckPanLayout pan = wheel.findViewById(R.id.luck_rotate_view);
        // The three arrays pair by index: position, points it pays, and the result label its end
        // event carries; position 1 pays nothing yet reports other_awards.
        int[] positions = {0, 3, 5, 6, 1};
        float[] prizes = {100f, 50f, 0f, 20f, 0f};
        String[] results = {"100_points", "50_points", "no_awards", "20_points", "other_awards"};
        for (int i = 0; i < positions.length; i++) {
            float before = points();
            stopAt(pan, positions[i]);
            // Position 0 stops at 0 degrees and position 5 at (360 − 225) = 135.
            assertEquals((360 - positions[i] * 45) % 360, pan.getRotation() % 360f, 0.01f);
            assertEquals(before + prizes[i], points(), 0.01f);
            String result = "result=" + results[i];
            // Exactly one end event per label proves each stop is reported once, even though the
            // recorded events pile up over the loop.
            assertEquals(result, 1, AppStart.statEvents().stream()
                    .filter(e -> e.startsWith("onEvent rotateEndResult rotate_end_result 1") && e.contains(result)).count());
        }
    }

    @Test
    public void prizeDialogsOpenTheOffersWallOrClose() {
        LuckRotateActivity wheel = wheel();
        LuckPanLayout pan = wheel.findViewById(R.id.luck_rotate_view);
        // Position 0 pays 100, so the award dialog's earn button closes it and the offers wall
        // event carries the new balance of 100.
        Dialog awards = stopAt(pan, 0);
        awards.findViewById(R.id.awards_points_earn_points_btn).performClick();
        assertFalse(awards.isShowing());
        AppStart.idle(100);
        assertTrue(AppStart.statEvents().contains("onEventEnd ymPointWallShow awards_dialog_open_points_wall {points=100.0}"));

        // Position 5 pays nothing; its dialog closes from the cancel icon, and a second stop there
        // gives a fresh dialog whose earn button starts the offers wall.
        Dialog noPrize = stopAt(pan, 5);
        noPrize.findViewById(R.id.points_normal_cancel_iv).performClick();
        assertFalse(noPrize.isShowing());
        stopAt(pan, 5).findViewById(R.id.points_normal_earn_points_btn).performClick();
        assertTrue(AppStart.statEvents().contains("onEventStart ymPointWallShow normal_dialog_open_points_wall"));
    }
}
