/*
 * Shows a bottom-anchored dialog that converts between an amount of money and a volume of fuel,
 * using a unit price taken from an OilPriceBean for the chosen fuel type. onCreate inflates the
 * layout, wires the click, text and animation listeners, and loads the price for the default type.
 * From then on, each edit of the input field, each pick of a type and the end of each swap
 * animation calls calculate. calculate reads the shared computeMode and unitPrice and writes the
 * result text. show and dismiss start and end a StatService page, both named by TAG.
 */
package com.landalix.car.price.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import com.baidu.mobstat.StatService
import com.landalix.car.price.R
import com.landalix.car.price.ad.AppContextHolder
import com.landalix.car.price.adapter.SingleChoiceDialogAdapter
import com.landalix.car.price.analytics.AnalyticsLogger
import com.landalix.car.price.model.OilPriceBean
/**
 * Each accessor calls findViewById on every read and asserts non-null with !!. So it throws if the
 * id is missing, and it works only after setContentView in onCreate.
 */
private val Dialog.oil_calculator_output_variable_tv get() = findViewById<android.widget.TextView>(R.id.oil_calculator_output_variable_tv)!!
private val Dialog.oil_calculator_type_tv get() = findViewById<android.widget.TextView>(R.id.oil_calculator_type_tv)!!
private val Dialog.oil_calculator_input_variable_et get() = findViewById<android.widget.EditText>(R.id.oil_calculator_input_variable_et)!!
private val Dialog.oil_calculator_exchange_iv get() = findViewById<android.view.View>(R.id.oil_calculator_exchange_iv)!!
private val Dialog.oil_calculator_independent_variable get() = findViewById<android.view.View>(R.id.oil_calculator_independent_variable)!!
private val Dialog.oil_calculator_dependent_variable get() = findViewById<android.view.View>(R.id.oil_calculator_dependent_variable)!!
private val Dialog.oil_calculator_confirm_tv get() = findViewById<android.view.View>(R.id.oil_calculator_confirm_tv)!!
private val Dialog.oil_calculator_cancel_iv get() = findViewById<android.view.View>(R.id.oil_calculator_cancel_iv)!!
private val Dialog.oil_calculator_type_layout get() = findViewById<android.view.View>(R.id.oil_calculator_type_layout)!!

/**
 * priceData may be null, in which case every unit price falls back to 0. The dialog is its own
 * TextWatcher so that it can register itself on the input field.
 */
class CalculatorDialog(context: Context, private val priceData: OilPriceBean?) : Dialog(context, R.style.CustomDialog), TextWatcher {

    var confirmListener: OnConfirmListener? = null
    /**
     * Assigned in onCreate and indexed by oilType, so the string array's order must match the
     * OIL_TYPE_* constants.
     */
    private lateinit var oilTypes: Array<String>
    /**
     * Left edges of the two swapped views, read after layout through post. They stay 0 until then,
     * which makes the swap offset 0.
     */
    private var independentVarPositionX = 0
    private var dependentVarPositionX = 0
    private var oilType = 0
    /**
     * Only ever COMPUTE_BY_PRICE or COMPUTE_BY_VOLUME; the toggle 1 - computeMode depends on these
     * being 0 and 1.
     */
    private var computeMode = COMPUTE_BY_PRICE

    private var unitPrice: Float = 0F

    /**
     * Maps a type index to one priceData field. An index outside 0..3 matches no branch and leaves
     * unitPrice unchanged.
     */
    private fun loadUnitPrice(oilType: Int) {
        when (oilType) {
            OIL_TYPE_93 -> unitPrice = priceData?.gasoline93?.toFloat() ?: 0F
            OIL_TYPE_97 -> unitPrice = priceData?.gasoline97?.toFloat() ?: 0F
            OIL_TYPE_0 -> unitPrice = priceData?.dieselOil0?.toFloat() ?: 0F
            OIL_TYPE_90 -> unitPrice = priceData?.gasoline90?.toFloat() ?: 0F
        }
    }

    /**
     * Empty or null input counts as 0. Other text goes through toInt, which throws
     * NumberFormatException for anything that is not a whole number.
     */
    private fun calculate(inputValueStr: String?) {
        if (isDebug)
            Log.d(TAG, "calculate() inputValueStr== $inputValueStr  mCurrentUnitPrice== $unitPrice")

        val notInputStr = TextUtils.isEmpty(inputValueStr)
        val inputValue = if (notInputStr) 0 else inputValueStr!!.toInt()
        val outputValue = when (computeMode) {
            // Money entered, volume out: 300 / 7.5 gives 40.0; with no price for the type, 0.0.
            COMPUTE_BY_PRICE -> if (unitPrice == 0F) 0F else inputValue / unitPrice
            // Volume entered, money out: 40 * 7.5 gives 300.0, and a zero price gives 0.0.
            COMPUTE_BY_VOLUME -> inputValue * unitPrice
            else -> 0F
        }
        // Shows the Float's default text, so 300 / 9 appears as 33.333332.
        oil_calculator_output_variable_tv.text = "$outputValue"
    }


    /**
     * Builds a new picker on every call, preselected at the current oilType.
     */
    private fun showOilTypePicker() {
        val dialog = SingleChoiceDialog(context,
                oilTypes,
                oilType,
                object : SingleChoiceDialogAdapter.OnItemSelectedListener {
                    override fun onItemSelected(dialog: Dialog?, position: Int) {
                        if (isDebug)
                            Log.d(TAG, "onClickItem() position== $position")
                        dialog?.dismiss()
                        // The type is set first, then its price is loaded, the label updated and
                        // the current input recomputed, so the output reflects the new price
                        // without waiting for an edit.
                        oilType = position
                        loadUnitPrice(oilType)
                        oil_calculator_type_tv.text = oilTypes[position]

                        val inputNumber = oil_calculator_input_variable_et.text.toString()
                        calculate(inputNumber)

                        AnalyticsLogger.logOilTypeToCalculator(position.toString())
                    }
                }, TAG)
        dialog.titleResId = R.string.oil_price_calculator_dialog_title
        if (dialog.isShowing)
            dialog.dismiss()
        dialog.show()
    }

    /**
     * afterTextChanged and beforeTextChanged only log, and only under isDebug.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isDebug)
            Log.d(TAG, "afterTextChanged() ")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (isDebug)
            Log.d(TAG, "beforeTextChanged() s== $s  start== $start  count== $count  after== $after")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (isDebug)
            Log.d(TAG, "onTextChanged() s== $s  mCurrentOilType== $oilType  mCurrentUnitPrice== $unitPrice")

        // Every edit recomputes from the whole current text, not from the changed range.
        calculate(s?.toString())
    }

    /**
     * Stays null until onCreate; the exchange handler checks for null before using it.
     */
    private var exchangeAnimator: ValueAnimator? = null

    /**
     * Ends the page tracking that show began.
     */
    override fun dismiss() {
        super.dismiss()
        StatService.onPageEnd(AppContextHolder.getContext(), TAG)
    }

    companion object {
        /**
         * The getter always returns false, so none of the debug log branches run.
         */
        val isDebug: Boolean
            get() = false

        /**
         * Type indices; they are also positions in oilTypes and in the picker.
         */
        private const val OIL_TYPE_93 = 0
        private const val OIL_TYPE_97 = 1
        private const val OIL_TYPE_0 = 2
        private const val OIL_TYPE_90 = 3

        private const val COMPUTE_BY_PRICE = 0
        private const val COMPUTE_BY_VOLUME = 1

        private const val TAG = "CalculatorDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oil_price_calculator_view)

        //oil type
        oilTypes = context.resources.getStringArray(R.array.oil_price_show_type)
        // oilType starts at 0, so the first array entry is shown by default.
        oil_calculator_type_tv.text = oilTypes[oilType]

        //window
        window?.setWindowAnimations(R.style.DialogRiseAnim)
        // Full width, height wrapped to the content, anchored to the bottom of the screen.
        val layoutParams = window?.attributes

        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        window?.attributes = layoutParams


        //anim
        exchangeAnimator = ValueAnimator.ofFloat(0F, 1F)
        exchangeAnimator?.duration = 500
        exchangeAnimator?.interpolator = LinearInterpolator()
        exchangeAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                oil_calculator_exchange_iv.rotation = 180F * value

                // With independent left 40 and dependent left 400, the offset at value 1 is 360.
                // One view moves right 360 and the other left 360, so they trade places, and at
                // value 0 both return home. The icon turns 180 degrees along with them.
                val offset = value * (dependentVarPositionX - independentVarPositionX)
                oil_calculator_independent_variable.translationX = offset
                oil_calculator_dependent_variable.translationX = (-offset)
            }

        })

        exchangeAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Fires after both start and reverse. By then computeMode was already flipped in
                // the click handler, so the output is redone in the new mode.
                calculate(oil_calculator_input_variable_et.text.toString())
            }
        })

        //confirm
        oil_calculator_confirm_tv.setOnClickListener {
            // Dismisses before notifying; onConfirm carries no values.
            dismiss()
            confirmListener?.onConfirm()

            AnalyticsLogger.logClickEvent("click_oil_calculator_confirm")
        }

        //cancel
        oil_calculator_cancel_iv.setOnClickListener {
            dismiss()

            AnalyticsLogger.logClickEvent("click_oil_calculator_cancel_icon")
        }

        //input
        oil_calculator_input_variable_et.addTextChangedListener(this)

        //oil type
        oil_calculator_type_layout.setOnClickListener {
            showOilTypePicker()

            AnalyticsLogger.logClickEvent("click_oil_calculator_select_type")
        }

        //exchange
        oil_calculator_exchange_iv.setOnClickListener {
            if (isDebug)
                Log.d(TAG, "mComputeMode== $computeMode ")

            // Mode is read before the flip below, so leaving price mode plays the swap forward and
            // leaving volume mode plays it back. A tap while the swap plays changes nothing.
            if (exchangeAnimator != null && !exchangeAnimator!!.isRunning) {
                if (computeMode == COMPUTE_BY_PRICE) {
                    exchangeAnimator?.start()
                } else {
                    exchangeAnimator?.reverse()
                }
                // The flip happens right after the animation starts, so edits made during the swap
                // already use the new mode.
                computeMode = 1 - computeMode
            }

            AnalyticsLogger.logClickEvent("click_oil_calculator_changed_icon")
        }

        // post defers reading left until the view has been laid out; before layout left would be
        // 0.
        oil_calculator_independent_variable.post {
            independentVarPositionX = oil_calculator_independent_variable.left

            if (isDebug)
                Log.d(TAG, " mIndeVarPositionX== $independentVarPositionX ")
        }
        oil_calculator_dependent_variable.post {
            dependentVarPositionX = oil_calculator_dependent_variable.left

            if (isDebug)
                Log.d(TAG, " mDepeVarPositionX== $dependentVarPositionX ")
        }

        // Loads the price for the default type, so the first edit computes with real data rather
        // than 0.
        loadUnitPrice(oilType)
    }

    override fun show() {
        super.show()

        // Starts page tracking under TAG, paired with the end in dismiss.
        StatService.onPageStart(AppContextHolder.getContext(), TAG)
    }

    /**
     * Implemented by callers to hear that the confirm button was tapped; it is called after the
     * dialog is dismissed.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }

}
