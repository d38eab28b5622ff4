/*
 * Saves the user's category arrangement. Active categories get activate 1 and a sortIndex equal to
 * their position, inactive ones get activate 0, and both sets are written through a single DAO
 * update call. run calls no callback.
 */
package com.landalix.car.price.inform;

import android.content.Context;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformCategoryDao;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public final class SaveCategoryOrderTask extends UseCase<SaveCategoryOrderTask.SaveCategoryOrderParams, SaveCategoryOrderTask.SaveCategoryOrderResult> {

	public static final class SaveCategoryOrderParams implements UseCase.RequestValues{

		final Context context;
		final List<CarInfo> activateList;
		final List<CarInfo> inactivateList;

		public SaveCategoryOrderParams(Context context, List<CarInfo> activateChannelList, List<CarInfo> inactivateChannelList) {
			this.context = context;
			activateList = activateChannelList;
			inactivateList = inactivateChannelList;
		}
	}

	public static final class SaveCategoryOrderResult implements UseCase.ResponseValue{

	}

	@Override
	public final void run(SaveCategoryOrderParams requestValues) {
		// A null params object returns silently. Both lists must be non-null, because size() is
		// called on them.
		if(requestValues == null) {
			return;
		}
		List<CarInfo> activateList = requestValues.activateList;
		List<CarInfo> inactivateList = requestValues.inactivateList;
		ArrayList<CarInfo> arrayList = new ArrayList<>();
		int sizeOne = activateList.size();
		for(int i = 0; i < sizeOne; i++) {
			CarInfo bean = activateList.get(i);
			// The caller's CarInfo objects are changed in place.
			bean.activate = 1;
			// Example: an active list [A, B, C] gets sortIndex 0, 1 and 2.
			bean.sortIndex = i;
			arrayList.add(bean);
		}

		int sizeTwo = inactivateList.size();
		for(int i = 0; i < sizeTwo; i++) {
			CarInfo bean = inactivateList.get(i);
			// Inactive entries all get sortIndex 0, so their relative order is not stored.
			bean.activate = 0;
			bean.sortIndex = 0;
			arrayList.add(bean);
		}
		try {
			// Database exceptions are swallowed, so the caller is not told when the save fails.
			InformCategoryDao informCategoryDao = InformCategoryDatabase.PROVIDER.getDatabase(requestValues.context).getCategoryDao();
			informCategoryDao.update(arrayList);
		}catch(Exception e){

		}
	}

}
