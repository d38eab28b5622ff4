/*
 * Drives InformationPresenter and InformContentPresenterImpl directly, with RecordingView as their
 * view, to check which view calls each presenter makes when the server refuses, when there is no
 * network, and when stored data is old. setUp registers the app context, initializes MobSDK and
 * starts the local server; tearDown stops the server and drops the database singletons.
 * closeDatabases, goOffline, channel and RecordingView are shared with the news tab tests and
 * ContentRulesTest.
 */
package com.landalix.car.price.inform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.util.PrefsStore;
import com.mob.MobSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** What the news presenters tell their views when there is no network or the server fails, and when stored data is stale. */
@RunWith(RobolectricTestRunner.class)
public class PresenterBranchesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;

    /** Records the view calls in order. */
    static final class RecordingView implements InformCategoryContract.InformCategoryView, InformContract.InformContentView {
        /**
         * Call names in order, compared whole by the tests, so any extra or missing call fails
         * them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Starts empty, so appendContent works before any showContent.
         */
        List<InformContent> rows = new ArrayList<>();
        List<CarInfo> categories;

        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { calls.add("hide"); }
        @Override public void showError() { calls.add("failed"); }
        @Override public void showNetworkError() { calls.add("offline"); }
        @Override public void showCategories(List<CarInfo> list) { calls.add("categories"); categories = list; }
        /**
         * showContent replaces the rows with a copy of the list; appendContent adds to them.
         */
        @Override public void showContent(List<InformContent> list) { calls.add("show"); rows = new ArrayList<>(list); }
        @Override public void appendContent(List<InformContent> list) { calls.add("append"); rows.addAll(list); }
        @Override public void finishRefresh() { calls.add("finishRefresh"); }
        @Override public void finishLoadMore() { calls.add("finishLoadMore"); }
    }

    @Before
    public void setUp() {
        AppContextHolder.init(context);
        MobSDK.init(context);
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        closeDatabases();
    }

    /** The databases are static singletons: each test starts with new files (dropped, not closed, as in AppStart). */
    static void closeDatabases() {
        // Setting null without closing means the next getDatabase builds a new instance.
        InformCategoryDatabase.setInstance(null);
        InformContentDatabase.setInstance(null);
    }

    static void goOffline(Context context) {
        // A null active network makes the app see no connection; it stays that way for the rest of
        // the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static CarInfo channel(String cid) {
        // A minimal active category with the given id; contentPagerIndex is left at its default.
        CarInfo channel = new CarInfo();
        channel.categoryId = cid;
        channel.categoryName = "汽车";
        channel.activate = 1;
        return channel;
    }

    @Test
    public void categoriesOfflineOrFailedShowTheirPrompts() throws Exception {
        RecordingView failed = new RecordingView();
        // Refusing first: the presenter shows loading, hides it and then shows the failure prompt.
        server.setRefusing(true);
        new InformationPresenter(context, failed).start();
        Await.until(() -> failed.calls.contains("failed"));
        assertEquals(Arrays.asList("loading", "hide", "failed"), failed.calls);

        RecordingView offline = new RecordingView();
        // Offline: only the no-network prompt, with no loading step before it.
        goOffline(context);
        new InformationPresenter(context, offline).start();
        Await.until(() -> !offline.calls.isEmpty());
        assertEquals(Arrays.asList("offline"), offline.calls);
    }

    @Test
    public void articlesFailedShowThePromptOrAToastByRequestType() throws Exception {
        RecordingView view = new RecordingView();
        InformContentPresenterImpl presenter = new InformContentPresenterImpl(context, view);
        CarInfo channel = channel("1");
        server.setRefusing(true);
        // Empty database and a refused request: loading, hide, then the failure prompt.
        presenter.loadLocalContent(channel);
        Await.until(() -> view.calls.contains("failed"));
        assertEquals(Arrays.asList("loading", "hide", "failed"), view.calls);

        view.calls.clear();
        // A failed manual refresh toasts the load-failure text instead of showing the prompt, and
        // still ends the refresh.
        presenter.refreshContent(channel, "manual_refresh");
        Await.until(() -> view.calls.contains("finishRefresh"));
        assertEquals(context.getString(com.landalix.car.price.R.string.scene_prompt_load_failed), ShadowToast.getTextOfLatestToast());

        view.calls.clear();
        // A failed load-more only ends the load; the page index stays 0.
        presenter.loadMoreContent(channel);
        Await.until(() -> view.calls.contains("finishLoadMore"));
        assertEquals(Arrays.asList("finishLoadMore"), view.calls);
        assertEquals(0, channel.contentPagerIndex);
    }

    @Test
    public void articlesOfflineShowTheNoNetworkPromptOrAToast() throws Exception {
        goOffline(context);
        RecordingView view = new RecordingView();
        InformContentPresenterImpl presenter = new InformContentPresenterImpl(context, view);
        CarInfo channel = channel("1");
        presenter.loadLocalContent(channel);
        Await.until(() -> !view.calls.isEmpty());
        assertEquals(Arrays.asList("offline"), view.calls);

        view.calls.clear();
        presenter.refreshContent(channel, "manual_refresh");
        // Both are asserted straight after the calls, with no Await, so offline they end the
        // refresh and the load at once.
        presenter.loadMoreContent(channel);
        assertEquals(Arrays.asList("finishRefresh", "finishLoadMore"), view.calls);
        assertEquals(context.getString(com.landalix.car.price.R.string.scene_prompt_invalid_network), ShadowToast.getTextOfLatestToast());
        // A refresh of type "reload" shows the no-network prompt instead of a toast, as the third
        // recorded call.
        presenter.refreshContent(channel, "reload");
        assertEquals("offline", view.calls.get(2));
    }

    @Test
    public void storedCategoriesAndArticlesAreShownFirstAndUpdatedWhenStale() throws Exception {
        InformCategoryDatabase categories = InformCategoryDatabase.PROVIDER.getDatabase(context);
        Await.off(() -> {
            // One stored category, while the server has its list of eight waiting.
            categories.getCategoryDao().insertAll(Arrays.asList(CategoryTasksTest.category("1", "汽车", 1, 0)));
            return null;
        });
        // 25 h = 90,000,000 ms old, so the stored categories count as stale.
        PrefsStore.saveLong("sp_key_inform_category_request_success_time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        RecordingView tabs = new RecordingView();
        new InformationPresenter(context, tabs).start();
        // The update shows as the database growing from 1 to 8 categories, while the view was told
        // only once.
        Await.until(() -> Await.off(() -> categories.getCategoryDao().getAll()).size() == 8);
        assertEquals(Arrays.asList("categories"), tabs.calls);

        InformContent stored = new InformContent();
        stored.categoryId = "1";
        stored.title = "缓存的文章";
        Await.off(() -> {
            InformContentDatabase.PROVIDER.getDatabase(context).getContentDao().insert(Arrays.asList(stored));
            return null;
        });
        RecordingView rows = new RecordingView();
        CarInfo channel = channel("1");
        // 31 min = 1,860,000 ms since the last success, so the stored article counts as old.
        channel.contentSuccessTime = System.currentTimeMillis() - 31 * 60 * 1000L;
        new InformContentPresenterImpl(context, rows).loadLocalContent(channel);
        Await.until(() -> rows.rows.size() == 20);
        // Two shows: the one stored article first, then the server's page of 20 in its place.
        assertEquals(Arrays.asList("show", "show"), rows.calls);
    }
}
