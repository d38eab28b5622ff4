/*
 * Shows news categories as a horizontal tab strip above a paging content area, both filled from
 * one category list, so a tab index equals a page index. The presenter built in initView is
 * started by loadData and calls showCategories back. The edit screen returns new lists through
 * onActivityResult, which redraws the tabs and pages and saves the order through UseCaseHandler. A
 * tab click moves the pager, and each page change moves the tab highlight and may ask AdHelper for
 * an insert ad. The callbacks c_, d_ and both a overloads log, and all but c_ record analytics; d_
 * also marks the insert-ad interval.
 */
package com.landalix.car.price.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import cdc.sed.yff.b.b.b_2
import com.baidu.mobstat.StatService
import com.landalix.car.price.R
import com.landalix.car.price.ad.AdHelper
import com.landalix.car.price.adapter.CategoryPagerAdapter
import com.landalix.car.price.adapter.CategoryTabAdapter
import com.landalix.car.price.activity.InformTabEditActivity
import com.landalix.car.price.analytics.AnalyticsLogger
import com.landalix.car.price.brand.UseCaseHandler
import com.landalix.car.price.inform.NullResultCallback
import com.landalix.car.price.inform.InformCategoryContract
import com.landalix.car.price.inform.InformationPresenter
import com.landalix.car.price.inform.SaveCategoryOrderTask
import com.landalix.car.price.inform.UpdateCategoryTask
import com.landalix.car.price.inform.UpdateResultCallback
import com.landalix.car.price.listener.ItemPickListener
import com.landalix.car.price.model.CarInfo
import com.landalix.car.price.util.AdConfig
import com.landalix.car.price.util.NetworkUtils
import com.landalix.car.price.util.PrefsStore

/**
 * 资讯Fragment
 * 包含一个ViewPager和一个RecyclerView（Tab），显示资讯分类栏目，可进入编辑界面调整分类
 */
class InformationFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    b_2, CategoryTabAdapter.OnTabClickListener,
    ItemPickListener,
    InformCategoryContract.InformCategoryView {

    companion object {
        /**
         * When false, every Log.d call guarded by this flag is skipped.
         */
        private const val DEBUG = false

    }

    /**
     * 内容区域，每个分类对应一页
     */
    private var contentViewPager: ViewPager? = null

    /**
     * viewPager的适配器--资讯的类别列表
     */
    private var pagerAdapter: CategoryPagerAdapter? = null

    /**
     * tab的适配器
     */
    private var tabAdapter: CategoryTabAdapter? = null
    /**
     * tab列表，用于显示类别
     */
    private var tabRecyclerView: RecyclerView? = null

    /**
     * 上一次选中的页面位置
     */
    private var currentPosition = 0

    /**
     * Its visibility is forced to VISIBLE by showCategories whenever it is not visible already.
     */
    private var tabLayout: RelativeLayout? = null

    /**
     * Stays null if no context was available in initView; onBackPressed then falls back to the
     * base rule and no insert ad is shown.
     */
    private var adManager: AdHelper? = null

    /**
     * Created together with adManager in initView; while it is null, loadData, reload and the
     * saving steps do nothing.
     */
    private var presenter: InformationPresenter? = null

    override fun getLayoutId(): Int = R.layout.information_fragment

    override fun initView(rootView: View) {
        titleBarView.setTitleText(getString(R.string.title_bar_information_text))

        //第一步--初始化ContentView
        contentViewPager = rootView.findViewById(R.id.information_frag_content_view)
        // Registers this fragment so that onPageSelected runs on every page change, including ones
        // started by onTabSelected.
        contentViewPager?.addOnPageChangeListener(this)
        // Request code 101 must match the check in onActivityResult, or the edited lists are never
        // applied.
        rootView.findViewById<ImageView>(R.id.inform_frag_edit_enter_view)
                ?.setOnClickListener { _ ->
                    startActivityForResult(Intent(context, InformTabEditActivity::class.java), 101)
                    //埋点分析
                    AnalyticsLogger.logClickEvent("click_inform_tab_edit_icon")
                }

        //第二步--初始化TabView
        tabLayout = rootView.findViewById(R.id.information_frag_tab_layout)
        tabRecyclerView = rootView.findViewById(R.id.information_frag_tab_view)
        tabAdapter = CategoryTabAdapter()
        //设置tab的适配器
        tabRecyclerView?.adapter = tabAdapter
        // Horizontal and not reversed, so tab position 0 is the leftmost tab.
        tabRecyclerView?.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        tabRecyclerView?.isNestedScrollingEnabled = false
        tabRecyclerView?.setHasFixedSize(true)
        tabRecyclerView?.isFocusable = false

        //埋点
        StatService.enableListTrack(tabRecyclerView)
        StatService.setListName(tabRecyclerView, "新闻分类列表")

        //第三步--初始化pageAdapter
        pagerAdapter = CategoryPagerAdapter(childFragmentManager)
        contentViewPager?.adapter = pagerAdapter

        // Both the presenter and the ad helper are created only when the fragment is attached to a
        // context.
        context?.let { context ->
            //初始化加载类别列表
            presenter = InformationPresenter(context, this@InformationFragment)
            adManager = AdHelper(context)
        }
    }

    override fun loadData() {
        super.loadData()
        // The presenter loads the categories and answers through showCategories on this fragment.
        presenter?.start()
    }

    override fun showCategories(allCategory: List<CarInfo>) {
        if (DEBUG) {
            Log.d("InformationFragment", "showActivateCategory() allCategory size== " + allCategory.size)
        }
        //--------------- TabView ------------------
        tabAdapter?.updateCategories(allCategory)
        tabAdapter?.listener = this@InformationFragment
        //--------------- ContentView ------------------
        pagerAdapter?.setUpdateCallback(this@InformationFragment)
        // The pager's list is cleared and refilled in place, then redrawn, so it holds exactly the
        // same items as the tab adapter.
        pagerAdapter?.apply {
            categories.clear()
            categories.addAll(allCategory)
            notifyDataSetChanged()
        }
        // Every new list starts again on the first page and the first tab.
        contentViewPager?.currentItem = 0
        tabRecyclerView?.smoothScrollToPosition(0)

        // The elvis binds before the comparison: a null tabLayout gives -1, which is not VISIBLE,
        // but the assignment below is then skipped by the safe call.
        if (tabLayout?.visibility ?: -1 != View.VISIBLE) {
            tabLayout?.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed(): Boolean {
        // The ad helper decides whether the back press is consumed; the base rule applies only
        // when the helper was never created.
        return adManager?.showAd() ?: super.onBackPressed()
    }

    override fun reload() {
        presenter?.apply {
            //刷新时先判断是否有网络
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Inside apply, view is the presenter's view, which is this fragment, given to the
                // presenter in initView.
                view.showLoading()
                queryRemoteCategoryList("reload")
            } else {
                view.showNetworkError()
                AnalyticsLogger.logRequestInformTab("none", "failed", "reload")
            }
        }
    }

    override fun onTabSelected(position: Int) {
        //切换到对应的页面
        contentViewPager?.setCurrentItem(position, false)
        // The tab name is looked up by the same position as the page; it is null once tabAdapter
        // has been cleared in onDestroyView.
        AnalyticsLogger.logClickInformTab(tabAdapter?.let { it.categoryNames[position].categoryName },
                position.toString())
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (DEBUG) Log.d("InformationFragment", "onPageSelected() position== $position")
        //根据viewPager的状态变化--改变TabView
        tabRecyclerView?.smoothScrollToPosition(position)
        tabAdapter?.apply {
            // Clears the highlight of the previously selected tab, with a bounds check in case the
            // list has become shorter since that tab was selected.
            if (currentPosition < checkedStates.size) {
                checkedStates.setElementAt(false, currentPosition)
                notifyItemChanged(currentPosition)
            }
        }
        tabAdapter?.apply {
            if (position < checkedStates.size) {
                checkedStates.setElementAt(true, position)
                notifyItemChanged(position)
            }
        }
        //保存当前position值，供下次切换时使用
        currentPosition = position
        //策略--只有资讯类别切换完成回调，才申请请求
        val useAd = AdConfig.isGlobalAdEnabledAfterFirstRun()
                && TextUtils.equals(
                PrefsStore.getString("sp_key_inform_insert_ad_enable", "close"), "open")
        // An insert ad needs three things: the global ad switch, a stored value of exactly "open"
        // (a missing value reads as "close") and a passed interval. For example, with "close"
        // stored, no ad is requested on any page change.
        if (useAd) {
            //资讯类别切换间隔检测
            if (AdConfig.isMainInsertAdIntervalPassed()) {
                adManager?.showInsertAd(this@InformationFragment)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPause() {
        super.onPause()
        if (DEBUG) Log.d("InformationFragment", "onPause()")
        adManager?.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (DEBUG) Log.d("InformationFragment", "onStop()")
        adManager?.onStop()
    }

    /**
     * 编辑界面回调设置
     * @param requestCode Int， 请求码，101 --编辑界面
     * @param resultCode Int， 请求结果码
     * @param data Intent? 回调的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit screen started with code 101 is handled; a
        // cancelled edit keeps the current list.
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val activateChannelList: List<CarInfo> = data
                        .getSerializableExtra("result_key_activate_channel_list") as List<CarInfo>
                val inactivateChannelList: List<CarInfo> = data
                        .getSerializableExtra("result_key_inactivate_channel_list") as List<CarInfo>
                //更新所有分类列表
                showCategories(activateChannelList)
                //保存编辑后的所有分类数据
                presenter?.apply {
                    if (InformationPresenter.DEBUG) {
                        Log.d("InformationPresenter",
                                "updateAllCategory() activateChannelList size== " + activateChannelList.size)
                    }
                    // Saves both the active and inactive lists, and NullResultCallback is passed
                    // as the callback.
                    UseCaseHandler.Companion.getInstance().execute(saveCategoryOrderTask,
                            SaveCategoryOrderTask.SaveCategoryOrderParams(context, activateChannelList, inactivateChannelList),
                            NullResultCallback())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the ad helper first, then the adapter links, so that nothing keeps calling back
        // into this fragment's destroyed views.
        adManager?.onDestroy()

        //处理其他资源
        pagerAdapter?.setUpdateCallback(null)
        tabAdapter?.listener = null
        tabRecyclerView?.adapter = null
        tabAdapter = null
    }

    override fun onItemPicked(categoryBean: CarInfo) {
        if (DEBUG) {
            Log.d("InformationFragment", "onInformUpdate() categoryBean index== " + categoryBean.contentPagerIndex)
        }
        //更新单个分类
        presenter?.apply {
            if (InformationPresenter.DEBUG) {
                Log.d("InformationPresenter", "updateSingleCategory() name== " + categoryBean.categoryName)
            }
            // Saves the single picked category through the shared handler; UpdateResultCallback
            // receives the result.
            UseCaseHandler.Companion.getInstance().execute(updateCategoryTask,
                    UpdateCategoryTask.UpdateCategoryParams(context, categoryBean),
                    UpdateResultCallback())
        }
    }

    override fun c_() {
        if (DEBUG) Log.d("InformationFragment", "onSpotClosed()")
    }

    /**
     * Resets the insert-ad interval by calling markMainInsertAdShown, so that onPageSelected must
     * wait again before the next ad, and records a success event.
     */
    override fun d_() {
        if (DEBUG) Log.d("InformationFragment", "onShowSuccess()")
        //更新广告间隔请求时间
        AdConfig.markMainInsertAdShown()
        //埋点
        AnalyticsLogger.logAdShowEvent("informTabInsertAdShow",
                "inform_tab_insert_ad", "success")
    }

    /**
     * Only logs the error code and records a failed show event; it leaves the interval untouched.
     */
    override fun a(errorCode: Int) {
        if (DEBUG) Log.d("InformationFragment", "onShowFailed() [errorCode]== $errorCode")
        //埋点
        AnalyticsLogger.logAdShowEvent("informTabInsertAdShow",
                "inform_tab_insert_ad", "failed")
    }

    /**
     * Records a click event whatever the value of isWebPage.
     */
    override fun a(isWebPage: Boolean) {
        if (DEBUG) Log.d("InformationFragment", "onSpotClicked() [isWebPage]== $isWebPage")
        //埋点
        AnalyticsLogger.logAdClickEvent("inform_tab_insert_ad")
    }

}
