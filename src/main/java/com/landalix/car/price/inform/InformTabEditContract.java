/*
 * Declares a view that shows one category list and then appends a second.
 */
package com.landalix.car.price.inform;

import com.landalix.car.price.model.CarInfo;

import java.util.List;

public interface InformTabEditContract {

	interface InformTabEditView {

		void showCategories(List<CarInfo> list);

		void appendCategories(List<CarInfo> list);
	}
}
