/*
 * Runs the news tab end to end against the local ApiServer and checks it only through what the
 * screen, started intents, toasts, logs and databases show. Each test starts from fresh databases
 * and a running server, opens the tab through NewsPage, then waits with Await for the asynchronous
 * loads before asserting. Switching the server to refusing shows what the next start reads from
 * storage. The editor, detail and report screens are built from the intents the tab starts, and
 * results are fed back by hand through the shadow activity. drag, pictures, insertAdAnswers and
 * find handle gestures, picture counts, ad-log counts and view lookups.
 */
package com.landalix.car.price.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.activity.AppStart;
import com.landalix.car.price.activity.InformDetailActivity;
import com.landalix.car.price.activity.InformTabEditActivity;
import com.landalix.car.price.ad.AppContextHolder;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.fragment.InformChildFragment;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.widget.ScenePromptView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** What the news tab does, against the local data server, read back from the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h2400dp")
public class NewsTabTest {
    /**
     * The eight categories the server sends, in its order; the tabs, the pager and the editor's
     * channel list must all match it. The large screen set on the class lets all eight tabs be
     * laid out at once, which texts needs because it reads only laid-out children.
     */
    private static final List<String> CATEGORIES = Arrays.asList("汽车", "热点", "科技", "财经", "生活", "旅行", "美食", "健康");

    private ApiServer server;

    @Before
    public void setUp() {
        // New database files for each test, so rows stored by an earlier test never show on the
        // first open.
        AppStart.freshDatabases();
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Drops the database singletons once the server has stopped, so the next test's setUp
        // starts clean.
        PresenterBranchesTest.closeDatabases();
    }

    private static NewsPage openWithArticles() throws InterruptedException {
        NewsPage page = NewsPage.open();
        // Ready once the visible page has a list with at least one row; rows() is null until a
        // page is on screen.
        Await.until(() -> page.rows() != null && page.rows().getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void categoriesFromTheServerBecomeTabsAndPagesAndAFailureOffersReload() throws Exception {
        // Refusing from the start, so the category load fails and the tab shows its failure
        // prompt.
        server.setRefusing(true);
        NewsPage page = NewsPage.open();
        Await.until(() -> NewsPage.text(page.prompt()).equals("加载失败，点击重试"));

        server.setRefusing(false);
        // Tapping the prompt's root is the retry; with the server answering again it yields eight
        // tabs and eight pages and hides the prompt.
        page.prompt().findViewById(R.id.scene_prompt_rootView).performClick();
        Await.until(() -> NewsPage.texts(page.tabs()).size() == 8);
        assertEquals(CATEGORIES, NewsPage.texts(page.tabs()));
        assertEquals(8, page.pager().getAdapter().getCount());
        assertEquals(View.GONE, page.prompt().getVisibility());

        // the next start reads them from the database, with the server refusing
        server.setRefusing(true);
        NewsPage again = NewsPage.open();
        Await.until(() -> NewsPage.texts(again.tabs()).size() == 8);
        assertEquals(CATEGORIES, NewsPage.texts(again.tabs()));
    }

    @Test
    public void articleListShowsPageOneRefreshesAndLoadsMore() throws Exception {
        NewsPage page = openWithArticles();
        List<String> rows = NewsPage.texts(page.rows());
        // Page 1's first row flattened by NewsPage.text: title, summary, read count, time and the
        // close mark.
        assertEquals("新能源汽车迎来新变化 | 关于新能源汽车的第1篇文章 | 8919阅读 | 刚刚 | ×", rows.get(0));
        // The second row's larger read count is shown in its shortened form.
        assertTrue(rows.get(1), rows.get(1).contains("1.7万阅读"));
        assertEquals(20, page.rows().getAdapter().getItemCount());

        InformChildFragment shown = page.shownPage();
        // Called with null directly on the fragment; each call appends the next page, 20 → 40,
        // then the short page of 5 gives 45, after which the page index is back at 0.
        shown.onLoadMore(null);
        Await.until(() -> page.rows().getAdapter().getItemCount() == 40);
        shown.onLoadMore(null);
        Await.until(() -> page.rows().getAdapter().getItemCount() == 45);
        assertEquals(0, shown.channel.contentPagerIndex);

        // pull to refresh asks for the next page and puts it in place of the list
        shown.onRefresh(null);
        // The list is replaced, not appended: 45 rows become 20, and with the index at 0 the first
        // title is page 1's again.
        Await.until(() -> page.rows().getAdapter().getItemCount() == 20);
        assertEquals("新能源汽车迎来新变化", NewsPage.texts(page.rows()).get(0).split(" \\| ")[0]);
        // Waits until the picture of every laid-out row has loaded.
        Await.until(() -> pictures(page.rows()) == page.rows().getChildCount());

        // the next start shows the stored rows first, with the server refusing
        server.setRefusing(true);
        NewsPage again = openWithArticles();
        // rows.get(0) was read on the first open, so equal text shows the stored row rather than a
        // new answer.
        assertEquals(rows.get(0), NewsPage.texts(again.rows()).get(0));

        // the next refresh asks for page 2, whose first article has no picture: its row, bound anew, shows none
        server.setRefusing(false);
        shown.onRefresh(null);
        // shown is still the first open's page; refreshing it again asks for page 2, and the list
        // turns over to that page's first title.
        Await.until(() -> NewsPage.texts(page.rows()).get(0).startsWith("汽车保养该怎么选"));
        // A null drawable shows that the rebound row cleared the picture it had for the earlier
        // article.
        assertNull(((ImageView) NewsPage.row(page.rows(), 0).findViewById(R.id.inform_item_thumbnails_view)).getDrawable());
    }

    @Test
    public void tabTapAndSwipeMoveThePageAndTheCheckedTab() throws Exception {
        NewsPage page = openWithArticles();
        // The checked tab's text colour; only the selected tab should carry it.
        int checked = page.activity.getResources().getColor(R.color.colorPrimary);
        page.tabs().getChildAt(2).performClick();
        // The third category answers with just 2 articles, which tells its page apart from the
        // others.
        Await.until(() -> "科技".equals(page.shownPage().channel.categoryName) && page.rows().getAdapter().getItemCount() == 2);
        // Called for its idle and layout pass, so the tab views have applied their colours before
        // they are read.
        NewsPage.texts(page.tabs());
        assertEquals(checked, ((TextView) page.tabs().getChildAt(2)).getCurrentTextColor());
        assertNotEquals(checked, ((TextView) page.tabs().getChildAt(0)).getCurrentTextColor());

        // A smooth pager scroll, as a swipe ends, must move the checked tab along too.
        page.pager().setCurrentItem(4, true);
        Await.until(() -> "生活".equals(page.shownPage().channel.categoryName));
        NewsPage.texts(page.tabs());
        assertEquals(checked, ((TextView) page.tabs().getChildAt(4)).getCurrentTextColor());
        assertNotEquals(checked, ((TextView) page.tabs().getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void tabEditorMovesAndReordersChannelsAndTheNewsTabKeepsTheResult() throws Exception {
        NewsPage page = openWithArticles();
        page.find(R.id.inform_frag_edit_enter_view).performClick();
        // The edit button starts the editor for a result; the intent is taken from the shadow and
        // the editor is built from it, since Robolectric does not start it.
        Intent request = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        InformTabEditActivity editor = Robolectric.buildActivity(InformTabEditActivity.class, request).setup().get();
        RecyclerView mine = editor.findViewById(R.id.inform_tab_edit_my_channel_view);
        RecyclerView more = editor.findViewById(R.id.inform_tab_edit_more_channel_view);
        // The editor fills its list asynchronously; this waits until my channels match the
        // server's eight.
        Await.until(() -> NewsPage.texts(mine).equals(CATEGORIES));

        // drag 健康 to the front, then tap 热点 out of my channels and 财经 out and back in
        drag(mine, 7, 0);
        // Worked through: the drag gives 健康, 汽车, 热点, 科技, 财经, 生活, 旅行, 美食. Tapping position 2 sends
        // 热点 to more. Position 3 is then 财经, which goes to the end of more. Position 1 of more is
        // then 财经, which returns to the end of mine.
        NewsPage.row(mine, 2).performClick();
        NewsPage.row(mine, 3).performClick();
        NewsPage.row(more, 1).performClick();
        List<String> edited = Arrays.asList("健康", "汽车", "科技", "生活", "旅行", "美食", "财经");
        assertEquals(edited, NewsPage.texts(mine));
        assertEquals(Arrays.asList("热点"), NewsPage.texts(more));

        // The editor set RESULT_OK itself; the result is handed back to the main activity by hand,
        // because Robolectric does not deliver it.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(page.activity).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Await.until(() -> NewsPage.texts(page.tabs()).equals(edited));
        // Besides the tabs, the stored category at index 1 of the database list turns inactive
        // (activate 0).
        Await.until(() -> Await.off(() -> InformCategoryDatabase.PROVIDER.getDatabase(page.activity).getCategoryDao().getAll())
                .get(1).activate == 0);

        server.setRefusing(true);
        NewsPage again = NewsPage.open();
        // With the server refusing, a new open can only take the edited tabs from the database.
        Await.until(() -> NewsPage.texts(again.tabs()).equals(edited));

        // at least one channel stays mine
        for (int i = 0; i < 6; i++) NewsPage.row(mine, 0).performClick();
        // Seven channels minus six taps leaves one; this seventh tap is refused with a toast, and
        // the count stays 1.
        NewsPage.row(mine, 0).performClick();
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("至少保留一个频道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOpensItsArticleInTheWebViewWithLoadingFailedAndReload() throws Exception {
        NewsPage page = openWithArticles();
        // Tapping the first row starts the detail activity with the article's address on the local
        // server.
        NewsPage.row(page.rows(), 0).performClick();
        Intent open = shadowOf(page.activity).getNextStartedActivity();
        String url = "http://127.0.0.1:" + server.port() + "/article/wx0001";
        assertEquals(url, open.getStringExtra("key_inform_detail_url"));

        InformDetailActivity detail = Robolectric.buildActivity(InformDetailActivity.class, open).setup().get();
        // Each is the first view of its type in the window's view tree.
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        ScenePromptView prompt = find(detail.getWindow().getDecorView(), ScenePromptView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The client's callbacks are called by hand, because Robolectric's WebView loads nothing.
        WebViewClient engine = shadowOf(web).getWebViewClient();
        engine.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.scene_prompt_loading).getVisibility());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; after it the prompt shows the load-failure text.
        engine.onReceivedError(web, -2, "unreachable", url);
        assertEquals("加载失败，点击重试", NewsPage.text(prompt));
        // Tapping the prompt reloads the web view once; a start followed by a finish then hides
        // the prompt.
        prompt.findViewById(R.id.scene_prompt_rootView).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        engine.onPageStarted(web, url, null);
        engine.onPageFinished(web, url);
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void reportNeedsAReasonAndNotInterestedRemovesTheRowForGood() throws Exception {
        NewsPage page = openWithArticles();
        // Built directly with an article address rather than from a row tap.
        Intent open = new Intent(page.activity, InformDetailActivity.class).putExtra("key_inform_detail_url", "http://127.0.0.1:" + server.port() + "/article/wx0002");
        InformDetailActivity detail = Robolectric.buildActivity(InformDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.title_bar_right_iv).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Confirming with no reason picked only toasts; the dialog stays open.
        report.findViewById(R.id.report_confirm_view).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        RecyclerView reasons = report.findViewById(R.id.report_reason_view);
        // The last reason reveals the free-text field; with text in it the report goes through and
        // the dialog closes.
        NewsPage.row(reasons, reasons.getAdapter().getItemCount() - 1).performClick();
        EditText other = report.findViewById(R.id.report_reason_edit_view);
        assertEquals(View.VISIBLE, other.getVisibility());
        other.setText("广告太多");
        report.findViewById(R.id.report_confirm_view).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isShowing());
        // shown again, it starts with no reason picked
        report.show();
        // Shown again, the field is hidden and confirm once more asks for a reason, so the earlier
        // pick was cleared on close.
        assertEquals(View.GONE, other.getVisibility());
        report.findViewById(R.id.report_confirm_view).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        report.dismiss();

        // not interested in the second row
        NewsPage.row(page.rows(), 1).findViewById(R.id.inform_item_delete_view).performClick();
        // The close mark opens a confirm dialog; confirming removes the row at once, so 20 rows
        // become 19.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_confirm_view).performClick();
        assertEquals(19, page.rows().getAdapter().getItemCount());
        assertFalse(NewsPage.texts(page.rows()).get(1).startsWith("自动驾驶的五个误区"));
        // The removal reaches the database too: category 1 holds 19 stored articles.
        Await.until(() -> Await.off(() -> InformContentDatabase.PROVIDER.getDatabase(page.activity).getContentDao().getByCategory("1")).size() == 19);

        server.setRefusing(true);
        // With the server refusing, the next open shows the 19 stored rows, so the removed article
        // does not come back.
        NewsPage again = openWithArticles();
        assertEquals(19, again.rows().getAdapter().getItemCount());
        assertFalse(NewsPage.texts(again.rows()).get(1).startsWith("自动驾驶的五个误区"));
    }

    @Test
    public void openAdSwitchesPutADialingAdRowAfterEveryNinthArticleAndAskForTheInsertAd() throws Exception {
        // Registers the app context before the switches are written.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ContentRulesTest.openListAds();
        // Also switches on the insert ad that is asked for on category changes.
        PrefsStore.saveString("sp_key_inform_insert_ad_enable", "open");
        NewsPage page = openWithArticles();
        // 20 articles and 2 ad rows, placed as in ContentRulesTest, with the first ad at 10
        // between the tenth and eleventh articles.
        assertEquals(22, page.rows().getAdapter().getItemCount());
        View ad = NewsPage.row(page.rows(), 10);
        assertTrue(NewsPage.text(ad), NewsPage.text(ad).startsWith("新车上市，到店试驾有好礼 | 咨询电话：\n13000000000\n13000000001"));
        // Both ad pictures are loaded.
        assertNotNull(((ImageView) ad.findViewById(R.id.inform_list_ad_thumbnails01)).getDrawable());
        assertNotNull(((ImageView) ad.findViewById(R.id.inform_list_ad_thumbnails02)).getDrawable());
        assertTrue(NewsPage.text(NewsPage.row(page.rows(), 9)).startsWith("家用轿车迎来新变化"));
        assertTrue(NewsPage.text(NewsPage.row(page.rows(), 11)).startsWith("驾照考试的五个误区"));
        // Tapping the ad dials its first number, which the dial intent carries as a tel: address.
        ad.performClick();
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());

        // switching category asks the ad SDK for the insert ad, which it does not give
        page.tabs().getChildAt(1).performClick();
        // Answers are counted from the StatService log; one failure is expected.
        Await.until(() -> insertAdAnswers("failed") == 1);
        // No show time is stored, because no insert ad was shown.
        assertEquals(0L, PrefsStore.getLong("sp_key_main_insert_ad_show_time", 0L));
    }

    /** How many laid-out rows of an article list show a picture. */
    private static int pictures(RecyclerView rows) {
        // Only laid-out children are counted, so the result compares with getChildCount and not
        // with the adapter's count.
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((ImageView) rows.getChildAt(i).findViewById(R.id.inform_item_thumbnails_view)).getDrawable() != null) shown++;
        }
        return shown;
    }

    private static long insertAdAnswers(String result) {
        // Counts logs under the StatService tag whose message holds both the insert-ad event name
        // and the given result word.
        return ShadowLog.getLogsForTag("StatService").stream()
                .filter(log -> log.msg.contains("informTabInsertAdShow") && log.msg.contains(result)).count();
    }

    /** A long press on a row of a grid, a move onto another row and the release, as a finger makes them. */
    private static void drag(RecyclerView grid, int from, int to) {
        // Lays the grid out so both holders are bound before they are looked up.
        NewsPage.texts(grid);
        View start = grid.findViewHolderForAdapterPosition(from).itemView;
        View end = grid.findViewHolderForAdapterPosition(to).itemView;
        long down = SystemClock.uptimeMillis();
        // The press starts at the centre of the dragged row.
        float x = start.getX() + start.getWidth() / 2f;
        float y = start.getY() + start.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the long-press timeout plus 100 ms lets the long press fire and the drag
        // begin before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // in small steps, a frame each, to the target's top and just past its left edge
        // (not past the grid's top, which would scroll)
        float dx = (end.getX() - start.getX() - 2) / 10f;
        // Worked out: after ten steps the finger has moved by end − start − 2 px across and end −
        // start down, so the dragged row's top meets the target's top and its left edge stops 2 px
        // left of the target's.
        float dy = (end.getY() - start.getY()) / 10f;
        for (int step = 0; step < 10; step++) {
            x += dx;
            y += dy;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // 20 ms between moves lets each frame of the drag run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A second after the release lets the move finish before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The first view of a type in a tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Pre-order and depth-first with the root included; the first match in child order wins,
        // and the result is null if there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
