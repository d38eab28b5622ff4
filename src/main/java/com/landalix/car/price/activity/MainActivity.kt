/*
 * Runs the app's main screen: a ViewPager of fragments bound to a bottom indicator, an optional
 * full-size overlay added when a stored switch is "open", and an AdHelper that loads online
 * switches and shows an insert ad. The indicator is given this activity as its page-change
 * callback, and onRefresh may show the ad from there; the ad callbacks record shows and log
 * analytics events. At start it asks in one request, under code 1001, for whichever of three
 * permissions are missing; codes 1002 and 1003 notify the overlay when granted or offer a settings
 * dialog on a permanent denial. Back presses go first to the ad, then the current fragment, then a
 * two-press exit check.
 */
package com.landalix.car.price.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import cdc.sed.yff.b.b.b_2
import app.player.d
import com.landalix.car.price.R
import com.landalix.car.price.ResourceIds.ViewIds
import com.landalix.car.price.ad.AdHelper
import com.landalix.car.price.adapter.MainPagerAdapter
import com.landalix.car.price.analytics.AnalyticsLogger
import com.landalix.car.price.listener.RefreshListener
import com.landalix.car.price.util.AdConfig
import com.landalix.car.price.util.PrefsStore
import com.landalix.car.price.view.OfferTransactionView
import com.landalix.car.price.widget.BottomIndicator

class MainActivity : FragmentActivity(), b_2, RefreshListener {

    /**
     * Null until onCreate builds it; every lifecycle forward and ad call goes through ?. so calls
     * made before then do nothing.
     */
    private var adHelper: AdHelper? = null
    /**
     * Stays null unless onCreate finds the point wall switch on, so every permission follow-up
     * that reaches it is skipped when the overlay was never added.
     */
    private var pointWallView: OfferTransactionView? = null
    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Time in ms of the last back press that showed the exit tip; it starts at 0, so the first
     * press shows the tip instead of exiting.
     */
    private var lastBackPressTime = 0L

    companion object {
        /**
         * A compile-time false, so every DEBUG-guarded log in this class is skipped.
         */
        private const val DEBUG = false
    }

    override fun onStop() {
        super.onStop()
        if (DEBUG) {
            Log.d("MainActivity", "onStop()")
        }
        adHelper?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) {
            Log.d("MainActivity", "onDestroy()")
        }
        adHelper?.onDestroy()
        // 应用退出时通知广告管理器
        adHelper?.let {
            if (AdHelper.DEBUG) {
                Log.d("AdHelper", "onAppExit()")
            }
            // The ad manager is told of the exit after onDestroy has run.
            it.spotManager.h()
        }

        d.a(this).b()
    }

    /** 插屏回调，重写：插屏关闭 */
    override fun c_() {
        if (DEBUG) {
            Log.d("MainActivity", "onSpotClosed()")
        }
    }

    /** 插屏展示成功 */
    override fun d_() {
        if (DEBUG) {
            Log.d("MainActivity", "onShowSuccess()")
        }

        // Recorded before the success event is logged; the failure callback a(Int) records nothing
        // and only logs.
        AdConfig.markMainInsertAdShown()

        AnalyticsLogger.logAdShowEvent("mainPageInsertAdShow", "main_page_insert_ad", "success")
    }

    /** 插屏展示失败 */
    override fun a(errorCode: Int) {
        if (DEBUG) {
            Log.d("MainActivity", "onShowFailed() [errorCode]== $errorCode")
        }

        AnalyticsLogger.logAdShowEvent("mainPageInsertAdShow", "main_page_insert_ad", "failed")
    }

    /** 插屏被点击 */
    override fun a(isWebPage: Boolean) {
        if (DEBUG) {
            Log.d("MainActivity", "onSpotClicked() [isWebPage]== $isWebPage")
        }

        // isWebPage only reaches the debug log; the click event is the same either way.
        AnalyticsLogger.logAdClickEvent("main_page_insert_ad")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (requestCode) {
                // Only 1002 and 1003 get the dialog or overlay follow-up; 1001, from onCreate, is
                // only logged below.
                1002, 1003 -> if (grantResults.isNotEmpty()) {
                    // Only the first entry is read, so requests with these codes are expected to
                    // carry a single permission. A cancelled request brings none.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // shouldShowRequestPermissionRationale returns false after a denial with
                        // "don't ask again", so the settings dialog appears only when the system
                        // prompt will no longer show; a plain denial shows nothing.
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            showPermissionDialog(requestCode)
                        }
                    } else {
                        pointWallView?.handlePermissionResult(requestCode)
                    }
                }
            }

            // Maps the request code to a source label; e.g. 1002 gives
            // "from_source_click_earn_points", any unknown code gives "other".
            val fromPage = when (requestCode) {
                1001 -> "from_source_main_page"
                1002 -> "from_source_click_earn_points"
                1003 -> "from_source_click_expense_points"
                else -> "other"
            }

            // One analytics event per permission in the result, indexed in step with grantResults;
            // an empty, cancelled result logs nothing.
            permissions.indices.forEach { i ->
                val event = when (permissions[i]) {
                    Manifest.permission.READ_PHONE_STATE -> {
                        buildPermissionKey("read_phone_state", grantResults[i], permissions[i])
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        buildPermissionKey("write_external_storage", grantResults[i], permissions[i])
                    }
                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        buildPermissionKey("access_fine_location", grantResults[i], permissions[i])
                    }
                    else -> {
                        "other"
                    }
                }
                AnalyticsLogger.logPermissionRequest(fromPage, "type_normal_dialog", event)
            }
        }
    }

    private fun showPermissionDialog(requestCode: Int) {
        // Not cancelable by back or outside touch, so it closes only through the settings button
        // or the cancel button, which just dismisses.
        AlertDialog.Builder(this)
                .setTitle(R.string.permission_request_dialog_title)
                .setMessage(R.string.permission_request_dialog_summary)
                .setPositiveButton(R.string.permission_request_dialog_positive,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, which: Int) {
                                di?.dismiss()

                                // Settings open only while the overlay exists; requestCode is
                                // passed on, and onActivityResult acts only on 1002 and 1003.
                                pointWallView?.run {
                                    OfferTransactionView.openAppSettings(this@MainActivity, requestCode)
                                }
                            }
                        })
                .setNegativeButton(R.string.cancel_text, DismissClickListener)
                .setCancelable(false).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 打开权限页面然后返回
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (requestCode == 1002 || requestCode == 1003)) {
            // Only READ_PHONE_STATE is re-checked here, whatever permission led to the settings
            // page; if it is still denied the dialog is shown again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(requestCode)
            } else {
                pointWallView?.handlePermissionResult(requestCode)
            }

            val fromPage = when (requestCode) {
                1002 -> "from_source_click_earn_points"
                1003 -> "from_source_click_expense_points"
                else -> "other"
            }

            // Checked again instead of reusing the result above, giving "read_phone_state_success"
            // or "read_phone_state_failed".
            val event = when {
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED -> "read_phone_state_failed"
                else -> "read_phone_state_success"
            }
            AnalyticsLogger.logPermissionRequest(fromPage, "type_jump_settings_page", event)
        }
    }

    override fun finish() {
        super.finish()
        // Same fade pair as onCreate, so entering and leaving use one animation.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        // An ad shown by showAd consumes the press.
        if (adHelper?.showAd() == true) {
            return
        }

        val pager = findCachedView(ViewIds.content_pager_view) as ViewPager?
        val baseFragment = (pager?.adapter as MainPagerAdapter).currentFragment
        // A current fragment that handles the press also consumes it.
        if (baseFragment?.onBackPressed() == true) {
            return
        }

        // Exits only when this press comes within 2000 ms of the one that showed the tip; e.g. tip
        // at 10000 ms, a press at 11500 ms gives 1500 < 2000 and exits, while a press at 12500 ms
        // shows the tip again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime < 2000L) {
            super.onBackPressed()
        } else {
            val tip = Toast.makeText(this, R.string.cancel_application_confirm_tip, Toast.LENGTH_SHORT)
            tip.setGravity(Gravity.CENTER, 0, 0)
            tip.show()
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
        if (DEBUG) {
            Log.d("MainActivity", "onPause()")
        }
        adHelper?.onPause()
    }

    /** 页面切换回调，满足条件时展示插屏广告 */
    override fun onRefresh() {
        // Both must hold: the global switch from AdConfig and a stored value of exactly "open"; a
        // missing key falls back to "close", so the ad is off by default.
        val isInsertAdOnline = AdConfig.isGlobalAdEnabledAfterFirstRun() &&
                TextUtils.equals(PrefsStore.getString("sp_key_main_insert_ad_enable", "close"), "open")

        if (isInsertAdOnline) {
            // When the interval has not passed, the page switch shows nothing.
            if (AdConfig.isMainInsertAdIntervalPassed()) {
                adHelper?.showInsertAd(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        setContentView(R.layout.activity_main)

        // The pager gets its adapter first, since onBackPressed reads currentFragment from it; it
        // then keeps two pages on each side alive, and the bottom indicator is bound to it with
        // this activity as its page-change callback.
        val contentPager = findCachedView(ViewIds.content_pager_view) as ViewPager?
        contentPager?.let {
            contentPager.adapter = MainPagerAdapter(supportFragmentManager)
        }

        (findCachedView(ViewIds.content_pager_view) as ViewPager)
                .setOffscreenPageLimit(2)

        (findCachedView(ViewIds.bottom_indicator_view) as BottomIndicator)
                .setContentView(findCachedView(ViewIds.content_pager_view) as ViewPager)
        (findCachedView(ViewIds.bottom_indicator_view) as BottomIndicator)
                .setPagerChangedCallback(this)

        // Requests each named online switch once for each creation of the activity.
        adHelper = AdHelper(this).apply {
            // 预加载在线参数开关
            loadOnlineConfig("GlobalAdEnable")
            loadOnlineConfig("PointsWallEnable")
            loadOnlineConfig("SplashAdEnable")

            loadOnlineConfig("InformInAdEnable")
            loadOnlineConfig("MainInAdEnable")
            loadOnlineConfig("CarInAdEnable")
            loadOnlineConfig("OilSetInAdEnable")
            loadOnlineConfig("OilDeInAdEnable")

            loadOnlineConfig("OilSetNaAdEnable")
            loadOnlineConfig("CarDesNaAdEnable")
            loadOnlineConfig("CarSeNaAdEnable")
            loadOnlineConfig("OilDeNaAdEnable")

            /** 自定义开屏广告开关 */
            loadOnlineConfig("CustomSplashAdEn")
            loadOnlineConfig("CustomAdPhoneNum")

            /** 车辆页面横幅广告开关 */
            loadOnlineConfig("CarBannerAdEn")

            /** 资讯列表广告位控制 */
            loadOnlineConfig("InfListAdEnable")
        }

        // Same rule as onRefresh with its own key; when off, pointWallView stays null, and when on
        // the overlay is added last at full size to the root layout, so it is drawn over the
        // earlier children.
        val pointWallEnable = AdConfig.isGlobalAdEnabledAfterFirstRun() &&
                TextUtils.equals(PrefsStore.getString("sp_key_point_wall_enable", "close"), "open")
        if (pointWallEnable) {
            pointWallView = OfferTransactionView(this)
            (findCachedView(ViewIds.root_view) as RelativeLayout)
                    .addView(pointWallView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
        }

        // Only permissions not yet granted are requested, all in one call under 1001; when every
        // one is held no request is made, so no result arrives.
        val perms = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (perms.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, perms.toTypedArray(), 1001)
        }
    }

    /**
     * Result is column plus a suffix; e.g. "read_phone_state" denied with rationale false gives
     * "read_phone_state_failed_forever", denied with rationale true gives
     * "read_phone_state_failed", granted gives "read_phone_state_success".
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun buildPermissionKey(column: String, result: Int, perm: String) =
            column + if (result == PackageManager.PERMISSION_GRANTED) {
                "_success"
            } else {
                if (!shouldShowRequestPermissionRationale(perm)) {
                    "_failed_forever"
                } else {
                    "_failed"
                }
            }

    private fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value = viewCache!![resId]
        // A stored null still counts as a miss, so an id with no view is looked up again on each
        // call, while a found view is returned from the map afterwards.
        if (value == null) {
            value = findViewById(resId)
            viewCache!![resId] = value
        }
        return value
    }

    /**
     * Shared singleton for the negative button; it only dismisses, with no other follow-up.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, which: Int) {
            di?.dismiss()
        }
    }
}
