package com.landalix.car.price.inform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformCategoryDao;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.model.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.IntRange;

/**
 * Syncs the category table with the server's category list and reports the full table afterwards;
 * changed is set only when the table started empty or had rows deleted.
 */
public final class TrimAllCategoryTask extends UseCase<TrimAllCategoryTask.TrimParams, TrimAllCategoryTask.TrimResult> {

	private static final boolean DEBUG = false;
	public static final Companion Companion = new Companion((byte) 0);

	public static final class TrimParams implements UseCase.RequestValues{
		final Map<String, Object> params;
		final Context context;

		public TrimParams(Context context, Map<String, Object> params) {
			this.context = context;
			this.params = params ;
		}
	}

	public static final class TrimResult implements UseCase.ResponseValue{

		final List<CarInfo> allCategory;
		final boolean changed;

		public TrimResult(List<CarInfo> allCategory, boolean changed) {
			this.allCategory = allCategory;
			this.changed = changed;
		}
	}

	public static final class Companion {
		private Companion() {}

		public Companion(byte marker) {
			this();
		}
	}

	// Returns the items of the source list whose category id is not found in the other list.
	private static ArrayList<CarInfo> diffCategories(List<CarInfo> databaseList, List<CarInfo> serverList, boolean isAdding) {
		ArrayList<CarInfo> arrayList = new ArrayList<>();
		List<CarInfo> targetList = isAdding ? databaseList : serverList;
		for(CarInfo sourceBean : isAdding ? serverList : databaseList) {
			boolean notExists = true;
			for(CarInfo targetBean : targetList) {
				// Categories match on categoryId, which holds the server "cid", so two entries whose ids
				// are both null count as the same category.
				if(TextUtils.equals(targetBean.categoryId, sourceBean.categoryId)) {
					notExists = false;
					break;
				}
			}
			if(notExists) {
				arrayList.add(sourceBean);
			}
		}
		return arrayList;
	}

	// Marks the first 20 categories as active and stores their sort index.
	private static void markTopCategories(ArrayList<CarInfo> serverList) {
		int count = 0;
		// Example: with 25 categories, indices 0 to 19 get activate 1 and sortIndex 0 to 19, and 20
		// to 24 keep their default fields.
		for(int i : new IntRange(0, serverList.size() - 1)) {
			if(count < 20) {
				serverList.get(i).activate = 1;
				serverList.get(i).sortIndex = i;
			}
			count ++;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run(TrimParams requestValues) {
		Map<String, Object> response = requestValues != null ? requestValues.params : null;
		if(response == null) {
			if (callback != null) callback.onError();
			return;
		}
		ArrayList<CarInfo> serverList = null;
		try {
			// A parse error is swallowed and leaves serverList null, which the check below reports
			// through onError.
			List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) ResHelper.forceCast(response.get("result"));
			if(list != null && !list.isEmpty()) {
				serverList = new ArrayList<>();
				for(HashMap<String, Object> category : list) {
					if(category.isEmpty()) {
						continue;
					}
					CarInfo bean = new CarInfo();
					// categoryId carries the category id and categoryName its display name; the diff and
					// database matching depend on categoryId.
					bean.categoryId = ResHelper.forceCast(category.get("cid"));
					bean.categoryName = ResHelper.forceCast(category.get("name"));
					serverList.add(bean);
				}
			}
		}catch(Exception e){
			if (DEBUG) Log.e("TrimAllCategoryTask", "executeUseCase() Error: ", e);
		}

		if(serverList == null || serverList.isEmpty()) {
			if (callback != null) callback.onError();
			return;
		}

		Context context = requestValues.context;
		// A null context ends the run with neither onSuccess nor onError being called.
		if(context == null) {
			return;
		}
		try {
			InformCategoryDao informCategoryDao = InformCategoryDatabase.PROVIDER.getDatabase(context).getCategoryDao();
			List<CarInfo> informCategoryList = informCategoryDao.getAll();
			if (DEBUG) Log.d("TrimAllCategoryTask", "updateDatabase() informCategoryList size== " + informCategoryList.size());
			boolean changed = false;

			// First sync: the whole list is stored, with the first 20 entries already marked
			// active.
			if(informCategoryList.isEmpty()) {
				markTopCategories(serverList);
				informCategoryDao.insertAll(serverList);
				changed = true;
			}else {
				// New server categories are added and those the server dropped are deleted, whatever
				// the two counts.
				ArrayList<CarInfo> arrayList = diffCategories(informCategoryList, serverList, true);
				if(!arrayList.isEmpty()) {
					informCategoryDao.insertAll(arrayList);
				}
				arrayList = diffCategories(informCategoryList, serverList, false);
				if(!arrayList.isEmpty()) {
					informCategoryDao.delete(arrayList);
					changed = true;
				}
			}

			// The result re-reads the table so it includes the rows just inserted or deleted.
			if(callback!=null) callback.onSuccess(new TrimResult(informCategoryDao.getAll(), changed));
		}catch(Exception e){
			if (DEBUG) Log.e("TrimAllCategoryTask", "updateDatabase() Error: ", e);
			if (callback != null) callback.onError();
		}
	}

}
