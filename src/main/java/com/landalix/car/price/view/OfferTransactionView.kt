/*
 * Builds a floating button that, after a delayed bounce-and-pulse intro, fans out two option
 * panels: one opens an offers wall, the other opens LuckRotateActivity. Tapping the button flips
 * expanded and runs one shared ValueAnimator forward or in reverse. That animator's listeners read
 * expanded to show the panels before they fade in and to hide them after they fade out. A
 * touch-down that no child consumes collapses an open menu. Both panels need READ_PHONE_STATE; if
 * it is missing, the view requests it with code 1002 or 1003, and the host must pass that code
 * back through handlePermissionResult.
 */
package com.landalix.car.price.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.events.a
import app.player.OffersBrowserConfig
import app.player.d
import app.player.g

import com.baidu.mobstat.StatService
import com.landalix.car.price.R
import com.landalix.car.price.ResourceIds.Id.earn_offer_layout
import com.landalix.car.price.ResourceIds.Id.expense_offer_layout
import com.landalix.car.price.ResourceIds.Id.floating_action_button
import com.landalix.car.price.ad.AppContextHolder
import com.landalix.car.price.activity.LuckRotateActivity
import com.landalix.car.price.analytics.AnalyticsLogger

class OfferTransactionView(context: Context) : RelativeLayout(context,
        null, 0), View.OnClickListener, a {

    companion object {

        /**
         * When false, every Log.d call in this class is skipped.
         */
        private val DEBUG = false

        fun setViewVisible(view: View, visible: Boolean) {
            // The view changes only when its current visibility differs from the request. A
            // VISIBLE view with visible=false becomes GONE. An INVISIBLE view with visible=true
            // gives false xor true, so it becomes VISIBLE. An INVISIBLE view with visible=false
            // gives false xor false, so it stays INVISIBLE rather than becoming GONE.
            if ((view.visibility == View.VISIBLE) xor visible) {
                view.visibility = if (!visible) View.GONE else View.VISIBLE
            }
        }

        fun openAppSettings(activity: Activity, requestCode: Int) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package:" URI for this app's own package selects its application-details screen;
            // the result comes back to the activity's onActivityResult with requestCode.
            val uri = Uri.fromParts("package", AppContextHolder.getContext().packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created lazily by findCachedView; maps view ids to looked-up children.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var expandAnimator: ValueAnimator? = null
    /**
     * Pixel distances (130dp and 60dp) that the earn and expense panels travel upward when fully
     * expanded.
     */
    private var earnOffset = 0
    private var expenseOffset = 0
    /**
     * Flipped in onClick before the animator starts or reverses, so the listeners below always see
     * the target state.
     */
    private var expanded = false
    /**
     * Value captured when the offers wall opens and reported when it closes.
     */
    private var points = 0f

    init {
        LayoutInflater.from(context).inflate(R.layout.offer_transaction_view, this)
        earnOffset = context.resources.getDimensionPixelOffset(R.dimen.dimen_130dp)
        expenseOffset = context.resources.getDimensionPixelOffset(R.dimen.dimen_60dp)
        (findCachedView(earn_offer_layout) as LinearLayout).setOnClickListener(this)
        (findCachedView(expense_offer_layout) as LinearLayout).setOnClickListener(this)

        val fab = findCachedView(floating_action_button) as ImageView
        fab.setOnClickListener(this)
        // Progress runs 0→1 on expand and 1→0 on reverse; both panels fade and slide together from
        // this single value.
        expandAnimator = ValueAnimator.ofFloat(0F, 1F)
        expandAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val floatAnimation = animation.animatedValue as Float
                val layout1 = findCachedView(earn_offer_layout) as LinearLayout
                layout1.alpha = floatAnimation
                val layout2 = findCachedView(expense_offer_layout) as LinearLayout
                layout2.alpha = floatAnimation
                // At progress 0.5, both panels have alpha 0.5; the earn panel sits at -0.5 ×
                // earnOffset and the expense panel at -0.5 × expenseOffset, so the earn panel ends
                // up higher.
                layout1.translationY = -floatAnimation * earnOffset
                layout2.translationY = -floatAnimation * expenseOffset
            }
        })
        expandAnimator?.duration = 240
        expandAnimator?.interpolator = AccelerateDecelerateInterpolator()
        expandAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (DEBUG) Log.d("OfferTransactionView", "onAnimationEnd()")
                // After a reverse the panels are fully transparent, so they are set GONE and stop
                // taking touches.
                if (!expanded) {
                    setViewVisible(findCachedView(expense_offer_layout) as LinearLayout, false)
                    setViewVisible(findCachedView(earn_offer_layout) as LinearLayout, false)
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (DEBUG) Log.d("OfferTransactionView", "onAnimationStart()")
                // Panels must be visible before fading in; otherwise the alpha change would not
                // show.
                if (expanded) {
                    setViewVisible(findCachedView(expense_offer_layout) as LinearLayout, true)
                    setViewVisible(findCachedView(earn_offer_layout) as LinearLayout, true)
                }
            }
        })
        val offset = context.resources.getDimensionPixelOffset(R.dimen.dimen_60dp).toFloat()
        // Drops the button from 60dp above its place to its resting spot with a bounce over one
        // second.
        val objectAnimator = ObjectAnimator.ofFloat(fab, View.TRANSLATION_Y, -offset, 0F)
        objectAnimator.interpolator = BounceInterpolator()
        objectAnimator.duration = 1000
        objectAnimator.start()

        val sx = ObjectAnimator.ofFloat(fab, View.SCALE_X, 1.0f, 1.5f, 1.0f)
        val sy = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1.0f, 1.5f, 1.0f)
        sy.duration = 1000
        sx.duration = 1000
        // A repeat count of 1 plays each scale pulse (1→1.5→1) twice, 2000ms in total.
        sx.repeatCount = 1
        sy.repeatCount = 1

        val delayLoadIconAnimator = AnimatorSet()
        // When started, the set runs objectAnimator first and then sx and sy together.
        delayLoadIconAnimator.play(sx).with(sy).after(objectAnimator)
        delayLoadIconAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The button is forced visible as soon as the intro set begins.
                fab.visibility = View.VISIBLE
            }
        })

        // The intro set starts 2000ms after construction, on the Handler's thread.
        Handler().postDelayed(DelayedStart(delayLoadIconAnimator), 2000)
    }

    private fun openOffersWall() {
        if (DEBUG) Log.d("OfferTransactionView", "openOffersWall()")
        OffersBrowserConfig.getInstance(context).a(
                context.resources.getColor(R.color.colorPrimary))
        d.a(context).a(this)
        // The float returned here is stored so that a() can report it later.
        points = g.a(context).a()
        // Begins the timed "ymPointWallShow" event; a() ends it with the same event id and label.
        StatService.onEventStart(AppContextHolder.getContext(), "ymPointWallShow",
                "float_view_open_points_wall")
        AnalyticsLogger.logClickEvent("earn_points_view")
    }

    private fun openLuckRotateActivity() {
        if (DEBUG) Log.d("OfferTransactionView", "openLuckRotateActivity()")
        LuckRotateActivity.Companion.start(context)
        AnalyticsLogger.logClickEvent("expense_points_view")
    }

    // Called when the offers wall is closed; reports the points value recorded on opening.
    override fun a() {
        if (DEBUG) Log.d("OfferTransactionView", "onActivityDestroy() 积分墙关闭")
        val map = HashMap<String, String>()
        map.put("points", points.toString())
        StatService.onEventEnd(AppContextHolder.getContext(), "ymPointWallShow",
                "float_view_open_points_wall", map)
    }

    /**
     * Codes 1002 and 1003 are the request codes used in onClick; any other code does nothing.
     */
    fun handlePermissionResult(requestCode: Int) {
        when(requestCode) {
            1002 -> openOffersWall()
            1003 -> openLuckRotateActivity()
        }
    }

    // Looks up a child view once and keeps it for later calls.
    fun findCachedView(id: Int): View? {
        // A missing id is stored as null, so each later call for that id runs findViewById again.
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val dispatched = super.dispatchTouchEvent(event)
        // Only touch-downs are considered, and only after children have had the chance to consume
        // them.
        if (event != null && event!!.action == MotionEvent.ACTION_DOWN) {
            // A touch that no panel or button took while the menu is open counts as a tap outside,
            // so the menu collapses.
            if (!dispatched && expanded) {
                // Returns early while the animator is running or absent, so a running animation is
                // not cut off mid-way.
                if (expandAnimator?.isRunning != false) return dispatched
                expanded = false
                expandAnimator?.reverse()
            }
        }
        return dispatched
    }

    override fun onClick(v: View?) {
        if (DEBUG) Log.d("OfferTransactionView", "onClick()")
        if (v == findCachedView(earn_offer_layout)) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                openOffersWall()
            } else {
                // Requires that the view was created with an Activity context; otherwise the cast
                // throws.
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 1002)
            }
        } else if (v == findCachedView(expense_offer_layout)) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                openLuckRotateActivity()
            } else {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 1003)
            }
        } else if (v == findCachedView(floating_action_button)) {
            // Taps during an animation are ignored, so expanded never gets out of step with the
            // animation's direction.
            if (expandAnimator?.isRunning == true) return
            expanded = !expanded
            if (expanded) {
                expandAnimator?.start()
                // The click event is logged only on opening, not on closing.
                AnalyticsLogger.logClickEvent("offer_transaction_view")
            } else {
                expandAnimator?.reverse()
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (expandAnimator?.isRunning == true) {
            // Cancelling also fires onAnimationEnd, which hides both panels if the menu is
            // collapsed.
            expandAnimator?.cancel()
        }
    }
}
