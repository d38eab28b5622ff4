/*
 * Writes one category through the category DAO's insert. No callback is called, and exceptions are
 * swallowed.
 */
package com.landalix.car.price.inform;

import android.content.Context;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.database.InformCategoryDatabase;
import com.landalix.car.price.model.CarInfo;

public final class UpdateCategoryTask extends UseCase<UpdateCategoryTask.UpdateCategoryParams, UpdateCategoryTask.UpdateCategoryResult> {

	public static final class UpdateCategoryParams implements UseCase.RequestValues{

		final Context context;
		final CarInfo categoryBean;

		public UpdateCategoryParams(Context context, CarInfo informCategoryBean) {
			this.context = context;
			this.categoryBean = informCategoryBean;
		}
	}

	public static final class UpdateCategoryResult implements UseCase.ResponseValue{

	}

	@Override
	public final void run(UpdateCategoryParams requestValues) {
		// A null params object returns without touching the database.
		if(requestValues == null) {
			return;
		}
		try {
			// The context and category come straight from the params, with no null check.
			InformCategoryDatabase.PROVIDER.getDatabase(requestValues.context).getCategoryDao().insert(requestValues.categoryBean);
		}catch(Exception e){

		}
	}

}
