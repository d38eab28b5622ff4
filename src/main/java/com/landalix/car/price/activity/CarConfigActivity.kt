/*
 * Shows a car's sub-model configuration list in a full-screen RecyclerView that is built in code
 * rather than inflated from a layout. getCustomView creates the list, and initView titles the
 * screen, attaches adapter and layout manager, enables Baidu list tracking, and loads the intent's
 * CarDetail sub-models.
 */
package com.landalix.car.price.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.baidu.mobstat.StatService
import com.landalix.car.price.R
import com.landalix.car.price.adapter.ConfigInfoAdapter
import com.landalix.car.price.model.CarDetail

class CarConfigActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCustomView(): View? {
        // Built only once, so repeated calls return the same view that initView configures.
        if (recyclerView == null) {
            recyclerView = RecyclerView(this)

            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            recyclerView?.layoutParams = lp
        }
        return recyclerView
    }

    override fun initView() {
        initTitleBar()
        titleBarView.setTitleText(resources.getString(R.string.car_series_detail_item_config))

        recyclerView?.adapter = ConfigInfoAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isFocusable = false

        StatService.enableListTrack(recyclerView)
        StatService.setListName(recyclerView, "汽车配置列表")

        // The extra must hold a CarDetail; if it is missing, casting null to the non-null type
        // throws.
        val carDetail = intent.getSerializableExtra("key_car_config_info") as CarDetail
        val subModels = carDetail.subModels
        // A null or empty sub-model list leaves the adapter untouched.
        if (!subModels.isNullOrEmpty()) {
            (recyclerView?.adapter as ConfigInfoAdapter).apply {
                // Clearing first makes a reload replace the rows instead of appending duplicates.
                items.clear()
                items.addAll(subModels)
                notifyDataSetChanged()
            }
        }
    }

    companion object

}
