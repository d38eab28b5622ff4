/*
 * Turns a server response into a list of news items with ad items mixed in, reports the list
 * through the callback, and then caches it in the content database. run reads the "result" map,
 * then its "list" of item maps, and builds one InformContent per non-empty map. The ad resource
 * index is kept in PrefsStore, so the ad rotation carries on from one call to the next. onSuccess
 * fires before the database write, so the caller never learns whether caching worked.
 */
package com.landalix.car.price.inform;

import android.content.Context;
import android.content.res.Resources;

import com.mob.tools.utils.ResHelper;
import com.landalix.car.price.R;
import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformContentDao;
import com.landalix.car.price.database.InformContentDatabase;
import com.landalix.car.price.model.InformContent;
import com.landalix.car.price.util.AdConfig;
import com.landalix.car.price.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class InformContentTask extends UseCase<InformContentTask.ContentParams, InformContentTask.ContentResult> {

	public static final class ContentParams implements UseCase.RequestValues{
		final Map<String, Object> contents;
		final Context context;
		final boolean update;

		public ContentParams(Context context, Map<String, Object> params, boolean update) {
			this.context = context;
			this.contents = params;
			this.update = update;
		}
	}

	public static final class ContentResult implements UseCase.ResponseValue{
		final ArrayList<InformContent> contents;

		public ContentResult(ArrayList<InformContent> contents) {
			this.contents = contents;
		}
	}

	/**
	 * Shared across runs; picks layout type 1 or 2 for each regular item.
	 */
	private final Random random = new Random();
	@SuppressWarnings("unchecked")
	@Override
	public final void run(ContentParams requestValues) {
		// A null params object or a null map ends the run with onError, and nothing is stored.
		Map<String, Object> response = requestValues != null ? requestValues.contents : null;
		if(response == null) {
			if (callback != null) callback.onError();
			return;
		}
		ArrayList<InformContent> informList = null;
		try {
			// If an exception hits partway through, the items already added are still reported
			// below, but the ad index is not saved.
			HashMap<String, Object> list = (HashMap<String, Object>) ResHelper.forceCast(response.get("result"));
			if(list != null && !list.isEmpty()) {
				List<HashMap<String, Object>> dataList = (List<HashMap<String, Object>>) ResHelper.forceCast(list.get("list"));
				if(dataList != null && !dataList.isEmpty()) {
					informList = new ArrayList<>();
					int collectSize = dataList.size();
					boolean enabled = AdConfig.isInformListAdEnabled();
					// Defaults to 0 and is kept in the range 0 to 7 by the modulo further down, so
					// each call starts from the next ad left by the previous one.
					int id = PrefsStore.getInt("sp_key_inform_list_ad_res_id", 0);
					for(int i = 0; i < collectSize; i++) {
						HashMap<String, Object> stringObjectHashMap = dataList.get(i);
						// A skipped empty entry still advances i, so it still counts toward ad
						// placement.
						if(stringObjectHashMap.isEmpty()) {
							continue;
						}
						InformContent contentBean = new InformContent();
						contentBean.categoryId = ResHelper.forceCast(stringObjectHashMap.get("cid"));
						contentBean.hitCount = ResHelper.forceCast(stringObjectHashMap.get("hitCount"));
						contentBean.informCode = ResHelper.forceCast(stringObjectHashMap.get("id"));
						contentBean.pubTime = ResHelper.forceCast(stringObjectHashMap.get("pubTime"));
						contentBean.sourceUrl = ResHelper.forceCast(stringObjectHashMap.get("sourceUrl"));
						contentBean.subtitle = ResHelper.forceCast(stringObjectHashMap.get("subTitle"));
						contentBean.thumbnails = ResHelper.forceCast(stringObjectHashMap.get("thumbnails"));
						contentBean.title = ResHelper.forceCast(stringObjectHashMap.get("title"));
						contentBean.updateTimeMs = System.currentTimeMillis();
						// Regular items get type 1 or 2 at random; ad items get type 3.
						contentBean.layoutType = random.nextBoolean() ? 1 : 2;
						informList.add(contentBean);

						// Insert an ad item after every ninth entry, cycling through 8 ad resources.
						if(i != 0 && i % 9 == 0 && enabled) {
							Context context = requestValues.context;
							InformContent adBean = new InformContent();
							// Without resources the ad item is still added, but with no title, url
							// or thumbnail.
							Resources resources = context != null ? context.getResources() : null;
							if(resources != null) {
								// The title array is indexed by id directly, while the url and
								// thumbnail array is chosen by id % 4. For example, ids 1 and 5
								// get different titles but both use inform_ad_array01.
								adBean.title = resources.getStringArray(R.array.inform_list_ad_title)[id];

								String[] stringArray;
								switch(id % 4) {
								case 1:
									stringArray = resources.getStringArray(R.array.inform_ad_array01);
									break;
								case 2:
									stringArray = resources.getStringArray(R.array.inform_ad_array02);
									break;
								case 3:
									stringArray = resources.getStringArray(R.array.inform_ad_array03);
									break;
								default:
									stringArray = resources.getStringArray(R.array.inform_ad_array00);
									break;
								}
								adBean.sourceUrl = stringArray[0];
								adBean.thumbnails = stringArray[1];
							}
							adBean.updateTimeMs = System.currentTimeMillis();
							adBean.layoutType = 3;
							adBean.informCode = String.valueOf(id);
							// The ad takes the category of the entry before it, so the
							// category-based delete clears it along with that category's rows.
							adBean.categoryId = contentBean.categoryId;
							informList.add(adBean);
							// The ad index cycles 0, 1, ... 7, 0.
							id++;
							id %= 8;
						}
					}
					PrefsStore.saveInt("sp_key_inform_list_ad_res_id", id);
				}
			}
		}catch(Exception e){

		}

		if(informList == null || informList.isEmpty()) {
			if (callback != null) callback.onError();
			return;
		}
		// The callback gets the list before the cache write, and any database exception below is
		// swallowed.
		if(callback != null) callback.onSuccess(new ContentResult(informList));

		Context context = requestValues.context;
		if(context != null) {
			boolean update = requestValues.update;
			try {
				InformContentDao informContentDao = InformContentDatabase.PROVIDER.getDatabase(context).getContentDao();
				// A refresh clears every stored row for the first item's category before
				// inserting, so rows are replaced rather than appended. Other categories in the
				// list are not cleared.
				if(update) {
					String id = informList.get(0).categoryId;
					if(id != null) {
						List<InformContent> contents = informContentDao.getByCategory(id);
						informContentDao.deleteAll(contents);
					}
				}
				// When update is false, this insert adds to the rows already stored.
				informContentDao.insert(informList);
			}catch(Exception e){

			}
		}
	}

}
