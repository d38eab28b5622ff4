/*
 * Checks three category tasks behind the news tabs directly, with no screen involved.
 * FilterCategoryTask splits a list into active categories sorted by order and the rest, and
 * reports an error when none is active. SaveCategoryOrderTask writes an edited split back to the
 * Room table. TrimAllCategoryTask merges the server's category list into that table. Results come
 * back through a Recorder set as the task's callback. Database work runs on one worker thread, and
 * the database singleton is closed and cleared after each test, so every test starts from an empty
 * table.
 */
package com.landalix.car.price.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformCategoryDao;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.model.CarInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The category rules under the news tabs: which are mine and in what order, and how an edit is stored. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTasksTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One worker thread shared by all database calls of a test, shut down after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Keeps the last success response and counts errors, so a test can tell whether success was
     * reported, an error was, or neither.
     */
    static final class Recorder implements UseCase.UseCaseCallback<Object> {
        Object response;
        int errors;

        @Override
        public void onError() {
            errors++;
        }

        @Override
        public void onSuccess(Object response) {
            this.response = response;
        }
    }

    /** Room refuses queries on the main thread; the app runs its tasks on a pool thread. */
    private <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    @After
    public void closeDatabase() {
        // Closes the database and clears the singleton, so the next test's getDatabase builds a
        // new, empty one.
        worker.shutdown();
        if (InformCategoryDatabase.getInstance() != null) InformCategoryDatabase.getInstance().close();
        InformCategoryDatabase.setInstance(null);
    }

    static CarInfo category(String cid, String name, int active, int order) {
        CarInfo bean = new CarInfo();
        bean.categoryId = cid;
        bean.categoryName = name;
        bean.activate = active;
        bean.sortIndex = order;
        return bean;
    }

    static List<String> names(List<CarInfo> list) {
        List<String> names = new ArrayList<>();
        for (CarInfo bean : list) names.add(bean.categoryName);
        return names;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void filterSplitsActiveSortedByOrderAndFailsWithoutAnyActive() {
        FilterCategoryTask task = new FilterCategoryTask();
        Recorder recorder = new Recorder();
        // The raw cast lets the Object-typed recorder stand in for the task's typed callback.
        task.callback = (UseCase.UseCaseCallback) recorder;
        // The active ones are ordered 0, 2, 5: 科技, 汽车, 时尚; the inactive 热点 goes to the other list.
        task.run(new FilterCategoryTask.FilterCategoryRequest(Arrays.asList(
                category("1", "时尚", 1, 5), category("2", "热点", 0, 0), category("3", "汽车", 1, 2), category("4", "科技", 1, 0))));
        FilterCategoryTask.FilterCategoryResponse response = (FilterCategoryTask.FilterCategoryResponse) recorder.response;
        assertEquals(Arrays.asList("科技", "汽车", "时尚"), names(response.myChannelList));
        assertEquals(Arrays.asList("热点"), names(response.moreChannelList));

        Recorder none = new Recorder();
        task.callback = (UseCase.UseCaseCallback) none;
        // With nothing active the task reports one error and no success.
        task.run(new FilterCategoryTask.FilterCategoryRequest(Arrays.asList(category("2", "热点", 0, 0))));
        assertNull(none.response);
        assertEquals(1, none.errors);
    }

    @Test
    public void saveOrderStoresMyChannelsInOrderAndClearsTheRest() throws Exception {
        final InformCategoryDao dao = InformCategoryDatabase.PROVIDER.getDatabase(context).getCategoryDao();
        onWorker(() -> {
            dao.insertAll(Arrays.asList(category("1", "时尚", 1, 0), category("2", "热点", 1, 1), category("3", "汽车", 0, 0)));
            return null;
        });
        // getAll returns 时尚, 热点, 汽车 in insertion order here, which the picks by index below rely
        // on.
        List<CarInfo> stored = onWorker(dao::getAll);
        // the editor's result: 汽车 moved in first, 热点 second, 时尚 moved out
        List<CarInfo> mine = Arrays.asList(stored.get(2), stored.get(1));
        List<CarInfo> more = Arrays.asList(stored.get(0));
        onWorker(() -> {
            new SaveCategoryOrderTask().run(new SaveCategoryOrderTask.SaveCategoryOrderParams(context, mine, more));
            return null;
        });

        List<CarInfo> after = onWorker(dao::getAll);
        // Rows keep their table order; only activate and sortIndex change.
        assertEquals(Arrays.asList("时尚", "热点", "汽车"), names(after));
        assertEquals(0, after.get(0).activate);
        assertEquals(1, after.get(1).activate);
        // The sort index is the position in the mine list: 汽车 0, 热点 1; 时尚, moved out, ends
        // inactive.
        assertEquals(1, after.get(1).sortIndex);
        assertEquals(1, after.get(2).activate);
        assertEquals(0, after.get(2).sortIndex);
    }

    /** The category response as the SDK hands it on: result is a list of {cid, name} maps. */
    static Map<String, Object> serverCategories(int... cids) {
        // Each cid is stored as a string, and the name is 分类 followed by the cid.
        List<HashMap<String, Object>> result = new ArrayList<>();
        for (int cid : cids) {
            HashMap<String, Object> category = new HashMap<>();
            category.put("cid", String.valueOf(cid));
            category.put("name", "分类" + cid);
            result.add(category);
        }
        Map<String, Object> response = new HashMap<>();
        response.put("result", result);
        return response;
    }

    @SuppressWarnings("unchecked")
    private TrimAllCategoryTask.TrimResult trim(Map<String, Object> response) throws Exception {
        TrimAllCategoryTask task = new TrimAllCategoryTask();
        Recorder recorder = new Recorder();
        task.callback = (UseCase.UseCaseCallback) recorder;
        // The task writes the table, so it runs on the worker.
        onWorker(() -> {
            task.run(new TrimAllCategoryTask.TrimParams(context, response));
            return null;
        });
        return (TrimAllCategoryTask.TrimResult) recorder.response;
    }

    @Test
    public void trimFillsEmptyTableWithFirstTwentyActiveThenAddsNewAndDropsRemovedCategories() throws Exception {
        int[] cids = new int[22];
        for (int i = 0; i < cids.length; i++) cids[i] = i + 1;
        // 22 categories into an empty table: indexes 0 to 19 become active with sortIndex equal to
        // their index, index 20 and on stay inactive, and changed is true.
        TrimAllCategoryTask.TrimResult first = trim(serverCategories(cids));
        assertTrue(first.changed);
        assertEquals(22, first.allCategory.size());
        assertEquals("分类1", first.allCategory.get(0).categoryName);
        assertEquals(1, first.allCategory.get(19).activate);
        assertEquals(19, first.allCategory.get(19).sortIndex);
        assertEquals(0, first.allCategory.get(20).activate);

        // a new server category is added without touching the stored ones
        int[] more = Arrays.copyOf(cids, 23);
        more[22] = 23;
        TrimAllCategoryTask.TrimResult added = trim(serverCategories(more));
        assertFalse(added.changed);
        assertEquals(23, added.allCategory.size());
        assertEquals("23", added.allCategory.get(22).categoryId);
        assertEquals(1, added.allCategory.get(0).activate);

        // categories the server no longer has are deleted
        TrimAllCategoryTask.TrimResult removed = trim(serverCategories(1, 3));
        assertTrue(removed.changed);
        assertEquals(Arrays.asList("分类1", "分类3"), names(removed.allCategory));

        // one category replaced by another, the count unchanged
        TrimAllCategoryTask.TrimResult replaced = trim(serverCategories(1, 4));
        assertTrue(replaced.changed);
        assertEquals(Arrays.asList("分类1", "分类4"), names(replaced.allCategory));
    }
}
