/*
 * Shows one row per OilPriceBean: a circular badge with the province abbreviation, the province
 * name, and one fuel price followed by a localized unit. The fuel column comes from showType,
 * which is read from PrefsStore once at construction. Row taps go through OilPriceClickListener to
 * the optional ItemClickListener, together with the badge view.
 */
package com.landalix.car.price.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.landalix.car.price.R;
import com.landalix.car.price.listener.ItemClickListener;
import com.landalix.car.price.model.OilPriceBean;
import com.landalix.car.price.util.PrefsStore;
import com.landalix.car.price.widget.CircularTextView;

import java.util.ArrayList;

public final class OilPriceAdapter extends RecyclerView.Adapter<OilPriceAdapter.OilPriceViewHolder> {

  public static final boolean DEBUG = false;
  public static final Companion Companion = new Companion();
  public ItemClickListener listener;
  private final Context context;

  /**
   * Filled by callers; this adapter never changes it or calls notify, so changes need a notify
   * call to show up.
   */
  public final ArrayList<OilPriceBean> oilPriceList;
  /**
   * Starts at the stored preference, with 0 as the fallback passed to PrefsStore. It is only read
   * at bind time, so a change needs a rebind to become visible.
   */
  public int showType;

  public OilPriceAdapter(Context context) {
    this.context = context;
    this.oilPriceList = new ArrayList<>();
    showType = PrefsStore.getInt("sp_key_oil_price_list_show_type", 0);
  }

  @Override
  public final int getItemCount() {
    return oilPriceList.size();
  }

  @Override
  public final OilPriceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.oil_price_list_item_view, viewGroup, false);
    OilPriceViewHolder oilPriceViewHolder = new OilPriceViewHolder(view);
    return oilPriceViewHolder;
  }

  @Override
  public final void onBindViewHolder(OilPriceViewHolder viewHolder, int position) {
    OilPriceBean oilPriceBean = oilPriceList.get(position);
    viewHolder.iconView.setAboveText(oilPriceBean.provinceAbbreviation);
    viewHolder.provinceView.setText(oilPriceBean.provinceName);
    // Pick the price column according to the chosen show type
    String price = oilPriceBean.gasoline93 + "";
    // Follows oil_price_show_type (as CalculatorDialog's OIL_TYPE_ constants): 0 and any unknown
    // value show 93#, 1 shows 97#, 2 shows 0# diesel, and 3 shows 90#.
    switch (showType) {
      case 1:
        price = oilPriceBean.gasoline97 + "";
        break;
      case 2:
        price = oilPriceBean.dieselOil0 + "";
        break;
      case 3:
        price = oilPriceBean.gasoline90 + "";
        break;
      default:
        break;
    }
    StringBuilder append = new StringBuilder().append(price);
    Context context = this.context;
    Resources resources;
    String unit;
    // Resources are only read when the context is present; the unit is resolved on every bind.
    if (context != null && (resources = context.getResources()) != null) {
      unit = resources.getString(R.string.price_domestic_unity);
    } else {
      unit = null;
    }
    String text = append.append(unit).toString();
    SpannableStringBuilder spannable = new SpannableStringBuilder(text);
    // The span covers only the range length-1 to length, so for a five-character text only the
    // character at index 4 is halved.
    int length = text.length();
    // Shrink the last character (the unit) to half size
    spannable.setSpan(new RelativeSizeSpan(0.5f), length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    viewHolder.priceView.setText(spannable);
    // A new listener is made at each bind, so it carries the bean now at this position, not the
    // one a recycled holder showed before.
    viewHolder.itemView.setOnClickListener(new OilPriceClickListener(this, oilPriceBean,
        viewHolder));
    // Passes the province name to the Baidu statistics library as this row view's content title.
    StatService.setContentTitle(viewHolder.itemView, oilPriceBean.provinceName);
  }

  public final class OilPriceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Gets the province abbreviation as its upper text and is handed to the click listener along
     * with the bean.
     */
    final CircularTextView iconView;
    final TextView priceView;
    final TextView provinceView;

    public OilPriceViewHolder(View itemView) {
      super(itemView);
      View view = itemView.findViewById(R.id.oil_icon_tv);
      iconView = (CircularTextView) view;
      View view1 = itemView.findViewById(R.id.oil_province_tv);
      provinceView = (TextView) view1;
      View view2 = itemView.findViewById(R.id.oil_price_tv);
      priceView = (TextView) view2;
    }
  }

  public static final class Companion {

  }
}
