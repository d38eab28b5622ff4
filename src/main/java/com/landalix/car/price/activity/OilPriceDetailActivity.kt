/*
 * Shows one province's oil prices from an OilPriceBean passed in the launch intent, fills a detail
 * view with four prices, and opens a calculator dialog from the title bar's right button. An
 * AdHelper can supply a native ad view, placed into a frame, and an insert ad, shown after the
 * calculator confirms. Each ad runs only when the global ad flag allows it and its own stored
 * switch reads "open". Ad results are reported to AnalyticsLogger: the activity's own ViewListener
 * overrides log the insert ad, and an anonymous listener logs the native ad. Pause, stop, destroy
 * and back presses are forwarded to the helper.
 */
package com.landalix.car.price.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cdc.sed.yff.b.b.b_2 as ViewListener
import com.landalix.car.price.R
import com.landalix.car.price.ResourceIds.ViewIds
import com.landalix.car.price.ad.AdHelper
import com.landalix.car.price.analytics.AnalyticsLogger
import com.landalix.car.price.model.OilPriceBean
import com.landalix.car.price.util.AdConfig
import com.landalix.car.price.util.PrefsStore
import com.landalix.car.price.view.OilPriceDetailView
import com.landalix.car.price.widget.CalculatorDialog
import com.landalix.car.price.widget.TitleBarView

class OilPriceDetailActivity : BaseActivity(), ViewListener, CalculatorDialog.OnConfirmListener {
    /**
     * Created on the first calculator click and reused afterwards; dismissed and set to null in
     * onDestroy.
     */
    private var confirmDialog: CalculatorDialog? = null
    /**
     * Stays null until initView reads it from the intent, so a dialog built before then would
     * receive null.
     */
    private var oilPriceBean: OilPriceBean? = null
    /**
     * Null before initView runs, which is why every forward to it uses a safe call.
     */
    private var adManager: AdHelper? = null

    companion object Companion {
        private val DEBUG: Boolean = false
        private const val TAG = "OilPriceDetailActivity"

        /**
         * Stores the bean under key_oil_price_bean, the key initView reads back, then starts the
         * activity. With no activity, or below API 21, it starts without animation. Otherwise it
         * runs a shared-element transition from shareView, named by the transition name string. A
         * null context means nothing starts.
         */
        @JvmStatic
        fun start(
            context: Context?,
            oilPriceBean: OilPriceBean,
            activity: Activity?,
            shareView: View
        ) {
            val intent = Intent(context, OilPriceDetailActivity::class.java)
            intent.putExtra("key_oil_price_bean", oilPriceBean)
            if (activity == null || Build.VERSION.SDK_INT < 21) {
                context?.startActivity(intent)
                return
            }
            var transitionName: String? = null
            if (context != null) {
                transitionName = context.resources?.getString(R.string.oil_price_transition_name)
            }
            val options = ActivityOptions.makeSceneTransitionAnimation(
                activity,
                shareView,
                transitionName
            )
            context?.startActivity(
                intent,
                options.toBundle()
            )
        }

        /**
         * Builds the dialog once from the current bean and attaches this activity as its confirm
         * listener again on every call. A dialog that is already showing is dismissed before show,
         * so repeated clicks leave one visible dialog.
         */
        private fun showCalculatorDialog(activity: OilPriceDetailActivity) {
            if (activity.confirmDialog == null) {
                activity.confirmDialog = CalculatorDialog(activity, activity.oilPriceBean)
            }

            activity.confirmDialog?.confirmListener = activity

            if (activity.confirmDialog != null && activity.confirmDialog?.isShowing == true) {
                activity.confirmDialog?.dismiss()
            }

            activity.confirmDialog?.show()
        }
    }

    /**
     * Logs the insert ad show as failed; err only reaches the log when DEBUG is set.
     */
    override fun a(err: Int) {
        if (DEBUG) {
            Log.d(TAG, "onShowFailed() [errorCode]== $err")
        }

        AnalyticsLogger.logAdShowEvent(
            "oilDetailInsertAdShow",
            "oil_detail_insert_ad",
            "failed",
        )
    }

    override fun c_() {
        if (DEBUG) {
            Log.d(TAG, "onSpotClosed()")
        }
    }

    /**
     * Counts a click on the insert ad whatever isWebPage holds.
     */
    override fun a(isWebPage: Boolean) {
        if (DEBUG) {
            Log.d(TAG, "onSpotClicked() [isWebPage]== $isWebPage ")
        }
        AnalyticsLogger.logAdClickEvent("oil_detail_insert_ad")
    }

    /**
     * Uses the same event name as the failure case, told apart only by the last argument.
     */
    override fun d_() {
        if (DEBUG) {
            Log.d(TAG, "onShowSuccess() ")
        }
        AnalyticsLogger.logAdShowEvent(
            "oilDetailInsertAdShow",
            "oil_detail_insert_ad",
            "success",
        )
    }

    override fun getLayoutId() = R.layout.activity_oil_price_detail

    /**
     * Sets up the title bar and, if enabled, the native ad, then reads the bean and fills the
     * prices. The calculator can only be opened by a click, which comes after this method has
     * stored the bean.
     */
    override fun initView() {
        adManager = AdHelper(this)
        titleBarView.setBackImgVisibility(true)
        val title = getString(R.string.oil_price_detail_title)
        titleBarView.setTitleText(title)
        titleBarView.setRightImgRes(R.drawable.calculator_icon)
        titleBarView.setOnClickCallback(object : TitleBarView.SimpleClickCallback() {
            override fun onBackClick() {
                super.onBackClick()
                finish()
            }

            override fun onRightClick() {
                super.onRightClick()
                showCalculatorDialog(this@OilPriceDetailActivity)
                AnalyticsLogger.logClickEvent("click_oil_calculator_icon")
            }
        })


        // A missing stored value defaults to "close", so the native ad stays off unless the switch
        // was explicitly set to "open".
        var showAd = false
        if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
            showAd = TextUtils.equals(
                PrefsStore.getString(
                    "sp_key_oil_detail_native_ad_enable",
                    "close"
                ),
                "open"
            )
        }

        if (showAd) {
            adManager = AdHelper(this)
            val nativeAdAdView = adManager?.createSpotView(object : ViewListener {
                override fun a(err: Int) {
                    AnalyticsLogger.logAdShowEvent(
                        "oilDetailNativeAdShow",
                        "oil_detail_native_ad",
                        "failed",
                    )
                }

                override fun c_() {

                }

                // Only this path makes the ad frame and its title visible; a failure leaves them
                // as the layout set them.
                override fun d_() {
                    findViewById<FrameLayout>(ViewIds.oil_price_detail_ad_view)!!.visibility =
                        View.VISIBLE
                    findViewById<TextView>(ViewIds.oil_price_detail_ad_title_view)!!.visibility =
                        View.VISIBLE
                    AnalyticsLogger.logAdShowEvent(
                        "oilDetailNativeAdShow",
                        "oil_detail_native_ad",
                        "success",
                    )
                }

                override fun a(isWebPage: Boolean) {
                    AnalyticsLogger.logAdClickEvent("oil_detail_native_ad")
                }
            })

            if (nativeAdAdView != null) {
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER
                // The frame is emptied before adding, so it holds just this ad view, full width
                // and centred.
                findViewById<FrameLayout>(ViewIds.oil_price_detail_ad_view)!!.removeAllViews()
                findViewById<FrameLayout>(ViewIds.oil_price_detail_ad_view)!!.addView(
                    nativeAdAdView,
                    lp
                )
            }
        }

        oilPriceBean = intent.getSerializableExtra("key_oil_price_bean") as OilPriceBean

        val detailView = findViewById<OilPriceDetailView>(ViewIds.oil_price_detail_view)!!
        detailView.setProvinceAbbreviation(oilPriceBean?.provinceAbbreviation)
        detailView.setProvinceName(oilPriceBean?.provinceName)

        // Appends the price unit and shows its last character at half size
        fun priceText(price: String?): SpannableStringBuilder {
            val text = price + detailView.context.resources.getString(R.string.price_domestic_unity)
            val length = text.length
            val builder = SpannableStringBuilder(text)
            // With SPAN_INCLUSIVE_INCLUSIVE, text later inserted at either edge of that character
            // also takes the half size. For "7.5" plus a two-character unit, length is 5 and the
            // span covers index 4 to 5, so only the unit's final character shrinks.
            builder.setSpan(RelativeSizeSpan(0.5f), length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return builder
        }

        // Each grade gets its own builder, since one span object can mark only one text.
        val price90 = priceText(oilPriceBean?.gasoline90)
        val price93 = priceText(oilPriceBean?.gasoline93)
        val price97 = priceText(oilPriceBean?.gasoline97)
        val price0 = priceText(oilPriceBean?.dieselOil0)
        detailView.findViewById<TextView>(ViewIds.oil_price_detail_gasoline90)!!.text = price90
        detailView.findViewById<TextView>(ViewIds.oil_price_detail_gasoline93)!!.text = price93
        detailView.findViewById<TextView>(ViewIds.oil_price_detail_gasoline97)!!.text = price97
        detailView.findViewById<TextView>(ViewIds.oil_price_detail_dieseloil0)!!.text = price0
    }

    /**
     * Runs when the calculator dialog confirms. The insert ad has its own stored switch, separate
     * from the native ad's switch, and the same "close" default.
     */
    override fun onConfirm() {
        if (DEBUG) {
            Log.d(TAG, "clickConfirm()")
        }

        var showAd = false
        if (AdConfig.isGlobalAdEnabledAfterFirstRun()) {
            showAd = TextUtils.equals(
                PrefsStore.getString(
                    "sp_key_oil_detail_insert_ad_enable",
                    "close"
                ),
                "open"
            )
        }
        if (showAd) {
            // Nothing is shown if adManager is still null.
            adManager?.showInsertAd(this)
        }
    }

    /**
     * When the helper's showAd returns true, the back press is consumed and the activity stays
     * open; otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (adManager?.showAd() == true) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Releases the helper and dismisses a dialog that is still showing, so it is not left on a
     * destroyed window. Clearing the field drops the dialog, which holds this activity as its
     * listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        adManager?.onDestroy()
        confirmDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        confirmDialog = null
    }

    /**
     * The helper is told about the pause after the superclass has handled it.
     */
    override fun onPause() {
        super.onPause()
        if (DEBUG) {
            Log.d(TAG, "onPause()")
        }
        adManager?.onPause()
    }

    /**
     * The helper is told about the stop after the superclass has handled it.
     */
    override fun onStop() {
        super.onStop()
        if (DEBUG) {
            Log.d(TAG, "onStop()")
        }
        adManager?.onStop()
    }
}
