/*
 * Checks two article-list rules of the news code: where ad rows go among parsed articles, and how
 * a category's page counter moves as more pages load. The first test feeds a hand-built search
 * response straight through InformContentTask on a worker thread and reads the rows its callback
 * received. The second drives InformContentPresenterImpl against the local data server and watches
 * a recording view. openListAds and serverArticles are static so other test classes can set the
 * same switches and build the same responses. closeDatabase drops the content database after each
 * test, so the next one starts with a new singleton.
 */
package com.landalix.car.price.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.PrefsStore;
import com.mob.MobSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import apiserver.ApiServer;

/** The article-list rules: ad rows among the articles, and the page count kept on the category. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

    /**
     * The Robolectric application, used as the app context and as the context of every task and
     * presenter built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One thread, so parse runs each task off the test thread and can block on its Future; it is
     * shut down after every test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // Registered before each test, so code that reads the context through AppContextHolder has
        // one.
        AppContextHolder.init(context);
    }

    @After
    public void closeDatabase() {
        worker.shutdown();
        // Closes and forgets the static content database, so the next test's first access builds a
        // new one instead of seeing this test's rows.
        if (InformContentDatabase.getInstance() != null) InformContentDatabase.getInstance().close();
        InformContentDatabase.setInstance(null);
    }

    /** The online-config switches "open", 13 h after the first run. */
    static void openListAds() {
        AdConfig.setGlobalAdEnable("open");
        AdConfig.setInformListAdEnable("open");
        // The first-run time is moved 13 h (13 × 60 × 60 × 1000 = 46,800,000 ms) into the past, so
        // the app sees itself as first run that long ago.
        PrefsStore.saveLong("sp_key_first_run_system_time", System.currentTimeMillis() - 13 * 60 * 60 * 1000L);
    }

    /** A search response as the SDK hands it on: result.list of article maps. */
    static Map<String, Object> serverArticles(int count) {
        // Each map mimics one article of the SDK response: all in category "1", with ids wx0, wx1,
        // … and titles numbered the same way, so a test can tell by title which article sits at a
        // given row.
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> article = new HashMap<>();
            article.put("cid", "1");
            article.put("id", "wx" + i);
            article.put("title", "文章" + i);
            article.put("hitCount", "100");
            list.add(article);
        }
        // Nested as result → list, the shape the parse task reads; a count of 0 gives an empty
        // list, not a missing key.
        HashMap<String, Object> result = new HashMap<>();
        result.put("list", list);
        Map<String, Object> response = new HashMap<>();
        response.put("result", result);
        return response;
    }

    @SuppressWarnings("unchecked")
    private List<InformContent> parse(Map<String, Object> response) throws Exception {
        // A new task per call, so no callback or state from an earlier parse carries into this
        // one.
        InformContentTask task = new InformContentTask();
        CategoryTasksTest.Recorder recorder = new CategoryTasksTest.Recorder();
        // Raw cast: the recorder takes whatever result the task posts, and it is read back below
        // as a ContentResult.
        task.callback = (UseCase.UseCaseCallback) recorder;
        // get() blocks until run has returned on the worker, so the recorder holds its response
        // before the cast below; an exception in run comes back here as an ExecutionException and
        // fails the test.
        worker.submit(() -> task.run(new InformContentTask.ContentParams(context, response, true))).get();
        // contents is the final row list, with articles and any ad rows mixed.
        return ((InformContentTask.ContentResult) recorder.response).contents;
    }

    @Test
    public void adRowFollowsEveryNinthArticleOnlyWhenSwitchedOnAndRotatesItsPictures() throws Exception {
        // With the switches untouched, the same 20 articles come back as 20 rows, and none has
        // layoutType 3, the ad row type.
        List<InformContent> plain = parse(serverArticles(20));
        assertEquals(20, plain.size());
        for (InformContent row : plain) assertNotEquals(3, row.layoutType);

        openListAds();
        // Seeds the stored picture index; the first ad row reports it as its informCode "7".
        PrefsStore.saveInt("sp_key_inform_list_ad_res_id", 7);
        List<InformContent> rows = parse(serverArticles(20));
        // 20 articles + 2 ads = 22. Index 9 is the tenth article and the first ad sits at 10.
        // Articles 10–18 fill rows 11–19, the second ad sits at 20, and article 19 ends the list
        // at 21.
        assertEquals(22, rows.size());
        assertEquals("文章9", rows.get(9).title);
        // The ad row carries the category of the articles around it ("1") and takes its pictures
        // and code from the stored index.
        InformContent first = rows.get(10);
        assertEquals(3, first.layoutType);
        assertEquals("驾校报名，包教包会", first.title);
        assertEquals("inform_ad_picture4", first.sourceUrl);
        assertEquals("inform_ad_picture1", first.thumbnails);
        assertEquals("7", first.informCode);
        assertEquals("1", first.categoryId);
        // The second ad has another title and picture, so each ad row moves the rotation on rather
        // than repeating the first.
        InformContent second = rows.get(20);
        assertEquals(3, second.layoutType);
        assertEquals("新车上市，到店试驾有好礼", second.title);
        assertEquals("inform_ad_picture1", second.sourceUrl);
        assertEquals("文章19", rows.get(21).title);
        // After two ad rows the stored index reads 1, so the next parse starts the rotation there.
        assertEquals(1, PrefsStore.getInt("sp_key_inform_list_ad_res_id", -1));
    }

    @Test
    public void loadMoreCountsPagesUntilTheShortLastPageAndRestartsAfterTwelveHours() throws Exception {
        // Initialized before the presenter makes its first request.
        MobSDK.init(context);
        // Started before any request and stopped in finally, so a failed assertion does not leave
        // it running for the next test.
        ApiServer server = ApiServer.start();
        try {
            PresenterBranchesTest.RecordingView view = new PresenterBranchesTest.RecordingView();
            InformContentPresenterImpl presenter = new InformContentPresenterImpl(context, view);
            CarInfo channel = PresenterBranchesTest.channel("1");
            // the local data server holds 45 articles in category 1: pages of 20, 20 and 5
            int[] pages = {1, 2, 0};
            for (int i = 0; i < pages.length; i++) {
                // done is i + 1, so each round waits for its own finishLoadMore and not one left
                // from an earlier round.
                final int done = i + 1;
                presenter.loadMoreContent(channel);
                Await.until(() -> Collections.frequency(view.calls, "finishLoadMore") == done);
                assertEquals(pages[i], channel.contentPagerIndex);
            }
            // 20 + 20 + 5 = 45 rows appended across the three loads.
            assertEquals(45, view.rows.size());

            // a full page more than 12 h after the last page-1 success starts paging over
            PrefsStore.saveLong("sp_key_first_pager_request_success_time", System.currentTimeMillis() - 13 * 60 * 60 * 1000L);
            // With the index at 1 and the page-1 success 13 h old, the load starts paging over: a
            // full page of 20 is appended (45 + 20 = 65), and afterwards the index reads 0.
            channel.contentPagerIndex = 1;
            presenter.loadMoreContent(channel);
            Await.until(() -> Collections.frequency(view.calls, "finishLoadMore") == 4);
            assertEquals(65, view.rows.size());
            assertEquals(0, channel.contentPagerIndex);
        } finally {
            server.stop();
        }
    }
}
