/*
 * Province header for an oil price detail: setProvinceAbbreviation puts the abbreviation on a
 * circular icon, and setProvinceName sets the province text. Both reach their views through
 * findCachedView.
 */
package com.landalix.car.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalix.car.price.R;
import com.landalix.car.price.ResourceIds.ViewIds;
import com.landalix.car.price.widget.CircularTextView;

import java.util.HashMap;

public final class OilPriceDetailView extends LinearLayout {

	private HashMap<Integer, View> viewCache;

	public OilPriceDetailView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.oil_price_detail_view, this);
	}

	// Looks a view up by id once and reuses it afterwards
	public final View findCachedView(int id) {
		// Public, so callers can reach other child views through the same cache. A null lookup
		// result is stored and then searched again on the next call.
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	public final void setProvinceAbbreviation(String abbreviation) {
		CircularTextView iconView = (CircularTextView) this.findCachedView(ViewIds.oil_price_detail_icon);
		iconView.setAboveText(abbreviation);
	}

	public final void setProvinceName(String provinceName) {
		TextView provinceView = (TextView) this.findCachedView(ViewIds.oil_price_detail_province);
		provinceView.setText(provinceName);
	}
}
