/*
 * Pairs a list view that can replace or append InformContent items and close its refresh and
 * load-more indicators with a presenter. The presenter loads stored, refreshed and further pages
 * for a CarInfo category, removes an item, and takes a listener for category updates.
 */
package com.landalix.car.price.inform;

import com.landalix.car.price.brand.LoadView;
import com.landalix.car.price.listener.ItemPickListener;
import com.landalix.car.price.model.CarInfo;
import com.landalix.car.price.model.InformContent;

import java.util.List;

public interface InformContract {

	interface InformContentView extends LoadView {

		void showContent(List<InformContent> list);

		void appendContent(List<InformContent> list);

		void finishRefresh();

		void finishLoadMore();
	}

	interface InformContentPresenter {

		void loadLocalContent(CarInfo categoryBean);

		void refreshContent(CarInfo categoryBean, String requestType);

		void removeInformItem(InformContent informBean);

		void loadMoreContent(CarInfo categoryBean);

		void setCategoryListener(ItemPickListener mCategoryListener);
	}
}
