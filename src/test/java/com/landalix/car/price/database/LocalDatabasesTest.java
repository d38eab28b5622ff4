/*
 * Exercises the three Room databases through their DAOs: oil prices with a shortcut flag,
 * categories with order, activation and paging fields, and content rows filtered by category. Each
 * database comes from its PROVIDER as a shared instance. Every DAO call runs on one worker thread,
 * and the test waits for it. After each test the instances are closed and cleared, so the next
 * getDatabase opens a new one.
 */
package com.landalix.car.price.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.model.OilPriceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The three Room databases on Robolectric's SQLite, through the DAOs the app uses. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {

    /**
     * The application context each PROVIDER opens its database with.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single thread, so DAO calls run one at a time in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread; the app runs them on its task pool. */
    private <T> T onWorker(Callable<T> call) throws Exception {
        // Blocks until the call finishes. A DAO exception comes back out of get wrapped in an
        // ExecutionException, which fails the test.
        return worker.submit(call).get();
    }

    @After
    public void closeDatabases() {
        worker.shutdown();
        if (OilPriceDatabase.getInstance() != null) OilPriceDatabase.getInstance().close();
        if (InformCategoryDatabase.getInstance() != null) InformCategoryDatabase.getInstance().close();
        if (InformContentDatabase.getInstance() != null) InformContentDatabase.getInstance().close();
        // Clearing is needed because PROVIDER hands back the same instance while one is set, as
        // the first test asserts. Without it, the next test would get the closed one.
        OilPriceDatabase.setInstance(null);
        InformCategoryDatabase.setInstance(null);
        InformContentDatabase.setInstance(null);
    }

    private static OilPriceBean oil(String name, String price93, boolean hot) {
        OilPriceBean bean = new OilPriceBean();
        bean.provinceName = name;
        // The abbreviation is the first character of the name, so the name must not be empty.
        bean.provinceAbbreviation = name.substring(0, 1);
        bean.gasoline93 = price93;
        bean.createShortcut = hot;
        return bean;
    }

    @Test
    public void oilPricesInsertReadShortcutsSurviveReopenAndDelete() throws Exception {
        OilPriceDatabase database = OilPriceDatabase.PROVIDER.getDatabase(context);
        // A second call returns the same object instead of opening another database.
        assertSame(database, OilPriceDatabase.PROVIDER.getDatabase(context));
        final OilPriceDao dao = database.getOilPriceDao();
        onWorker(() -> {
            dao.insert(Arrays.asList(oil("北京", "7.62", true), oil("河北", "7.58", false), oil("上海", "7.59", true)));
            return null;
        });

        // the file is read back after a restart, with the keys SQLite gave
        database.close();
        // With the instance cleared, getDatabase builds a new one, so the rows below must come
        // back from the file, not from the closed object.
        OilPriceDatabase.setInstance(null);
        final OilPriceDao reopened = OilPriceDatabase.PROVIDER.getDatabase(context).getOilPriceDao();
        List<OilPriceBean> all = onWorker(reopened::getAll);
        assertEquals(3, all.size());
        OilPriceBean first = all.get(0);
        assertEquals("北京", first.provinceName);
        assertEquals("北", first.provinceAbbreviation);
        assertEquals("7.62", first.gasoline93);
        assertNull(first.dieselOil0);
        assertTrue(first.createShortcut);
        // oilPriceId was never set on insert; nonzero, distinct values show the keys were
        // generated on insert.
        assertNotEquals(0, first.oilPriceId);
        assertNotEquals(first.oilPriceId, all.get(1).oilPriceId);

        // getShortcuts returns only the rows with createShortcut set, here the first and third, in
        // insertion order.
        final List<OilPriceBean> hot = onWorker(reopened::getShortcuts);
        assertEquals(Arrays.asList("北京", "上海"), Arrays.asList(hot.get(0).provinceName, hot.get(1).provinceName));

        onWorker(() -> {
            // These beans come from a read and carry their generated keys, which Room's delete
            // matches rows by.
            reopened.delete(hot);
            return null;
        });
        assertTrue(onWorker(reopened::getShortcuts).isEmpty());
        all = onWorker(reopened::getAll);
        assertEquals(1, all.size());
        assertEquals("河北", all.get(0).provinceName);
    }

    private static CarInfo category(String cid, String name, int order) {
        CarInfo bean = new CarInfo();
        bean.categoryId = cid;
        bean.categoryName = name;
        bean.sortIndex = order;
        // Every category starts with activate 1; the test later sets one to 0.
        bean.activate = 1;
        return bean;
    }

    @Test
    public void categoriesInsertReorderDeactivateAndKeepPagingState() throws Exception {
        final InformCategoryDao dao = InformCategoryDatabase.PROVIDER.getDatabase(context).getCategoryDao();
        onWorker(() -> {
            dao.insertAll(Arrays.asList(category("1", "汽车", 0), category("2", "科技", 1), category("3", "财经", 2)));
            return null;
        });
        final List<CarInfo> all = onWorker(dao::getAll);
        assertEquals(3, all.size());
        assertEquals("科技", all.get(1).categoryName);
        // id is generated on insert, the same as oilPriceId above.
        assertNotEquals(0, all.get(0).id);

        // the tab editor's save: new order, the last one moved out of "my channels"
        all.get(0).sortIndex = 1;
        all.get(1).sortIndex = 0;
        all.get(2).sortIndex = 0;
        all.get(2).activate = 0;
        // a category's paging state after a page load, written through insert(bean)
        final CarInfo paged = all.get(0);
        // Order matters. update first writes the new sortIndex and activate values while paged
        // still has no paging state. Then insert(paged) writes its paging fields. Reading back
        // three rows, not four, shows that insert replaced the row with the same id.
        onWorker(() -> {
            dao.update(all);
            paged.contentPagerIndex = 3;
            paged.contentSuccessTime = 1234567L;
            dao.insert(paged);
            return null;
        });
        List<CarInfo> read = onWorker(dao::getAll);
        assertEquals(3, read.size());
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(read.get(0).sortIndex, read.get(1).sortIndex, read.get(2).sortIndex));
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(read.get(0).activate, read.get(1).activate, read.get(2).activate));
        assertEquals(3, read.get(0).contentPagerIndex);
        assertEquals(1234567L, read.get(0).contentSuccessTime);
        // A row never written through insert(bean) keeps paging index 0.
        assertEquals(0, read.get(1).contentPagerIndex);

        onWorker(() -> {
            // all.get(2) came from a read, so it carries the id the delete needs.
            dao.delete(Collections.singletonList(all.get(2)));
            return null;
        });
        assertEquals(2, onWorker(dao::getAll).size());
    }

    private static InformContent article(String cid, String title, int layoutType) {
        InformContent bean = new InformContent();
        bean.categoryId = cid;
        bean.title = title;
        bean.layoutType = layoutType;
        // Every row gets updateTimeMs 42, so the value can be checked after a read.
        bean.updateTimeMs = 42L;
        return bean;
    }

    @Test
    public void contentQueriedByCategoryWithAndWithoutAdRowsAndDeletedByKey() throws Exception {
        final InformContentDao dao = InformContentDatabase.PROVIDER.getDatabase(context).getContentDao();
        onWorker(() -> {
            dao.insert(Arrays.asList(article("c1", "一", 1), article("c1", "广告", 3),
                    article("c1", "二", 2), article("c2", "别的", 1)));
            return null;
        });
        // getByCategory returns all three c1 rows in insertion order, including the layoutType 3
        // row; getVisibleByCategory below leaves that row out.
        final List<InformContent> withAds = onWorker(() -> dao.getByCategory("c1"));
        assertEquals(3, withAds.size());
        assertEquals("广告", withAds.get(1).title);
        assertEquals(42L, withAds.get(1).updateTimeMs);
        List<InformContent> visible = onWorker(() -> dao.getVisibleByCategory("c1"));
        assertEquals(Arrays.asList("一", "二"), Arrays.asList(visible.get(0).title, visible.get(1).title));

        onWorker(() -> {
            // Deleting the first c1 row by its key leaves the other two, with the layoutType 3 row
            // now first, and the c2 row untouched.
            dao.delete(withAds.get(0));
            return null;
        });
        List<InformContent> left = onWorker(() -> dao.getByCategory("c1"));
        assertEquals(2, left.size());
        assertEquals("广告", left.get(0).title);
        assertEquals(1, onWorker(() -> dao.getByCategory("c2")).size());
    }
}
