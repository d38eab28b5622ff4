/*
 * Groups a flat list of car/type maps into titled sections. run walks the request's maps in order
 * and starts a new ListHolder each time the "car" value differs from the previous entry's. It adds
 * each entry's "type", or the car name when type is absent, to the current group. The groups reach
 * the UseCase callback as a SortChildBrandResponse. A null or empty input, or input that yields no
 * groups, goes to onError instead.
 */
package com.landalix.car.price.brand2;

import android.text.TextUtils;
import android.util.Log;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.model.ListHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class SortChildBrandTask extends UseCase 
{
    private static final boolean DEBUG = false;
    public static final Companion Companion = new Companion((byte) 0);

    public static final class SortChildBrandResponse implements ResponseValue {
        /**
         * Groups appear in input order, and each holder's items list holds the type strings
         * collected under that title.
         */
        final ArrayList<ListHolder> sortedBrands;


        public SortChildBrandResponse(ArrayList<ListHolder> mGlobalList) {
            Intrinsics.checkParameterIsNotNull((Object) mGlobalList, "mGlobalList");
            this.sortedBrands = mGlobalList;
        }
    }

    public static final class SortChildBrandRequest implements RequestValues {
        final ArrayList<HashMap<String, String>> carTypeBeans;

        public SortChildBrandRequest(ArrayList<HashMap<String, String>> mCarTypeBeans) {
            Intrinsics.checkParameterIsNotNull((Object) mCarTypeBeans, "mCarTypeBeans");
            this.carTypeBeans = mCarTypeBeans;
        }
    }

    public static final class Companion 
    {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public SortChildBrandTask() { 
    }
    
    @Override
    public void run(RequestValues values) 
    {
        SortChildBrandRequest requestValues = (SortChildBrandRequest) values;
        String itemBeanCar;
		// A null request is handled like an empty list and ends in onError.
		ArrayList<HashMap<String, String>> arrayList = requestValues != null ? requestValues.carTypeBeans : null;
        if(DEBUG)
        {
        	Log.d("SortChildBrandTask", new StringBuilder().append("executeUseCase() mCarBrandList size== ").append(arrayList != null ? Integer.valueOf(arrayList.size()) : null).toString());
        }
        
        // With no callback set, both the error path and the success path end without any effect.
        if (arrayList == null || arrayList.isEmpty())
        {
            if (this.callback != null) {
                this.callback.onError();
            }
        } else {
            // Starting from the empty string means entries whose car is missing or empty, and that
            // come before any named car, match previousBrand. They create no group, and because
            // mSortBean is still null they are dropped.
            String previousBrand = "";
            ListHolder mSortBean = null;
            ArrayList mSortBrandList = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) 
            {
                HashMap itemBean = (HashMap) it.next();
                // Empty maps are skipped without closing the current group, so entries on either
                // side of one can still merge.
                if (!itemBean.isEmpty()) 
                {

                	itemBeanCar = (String) itemBean.get("car");
                    if (itemBeanCar == null) {
                    	itemBeanCar = "";
                    }
                    
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemBeanCar, "brand[\"car\"] ?: \"\"");
                    String itemBeanType = (String) itemBean.get("type");
                    if (itemBeanType == null) {
                    	itemBeanType = itemBeanCar;
                    }
                    Intrinsics.checkExpressionValueIsNotNull((Object) itemBeanType, "brand[\"type\"] ?: car");
                    // Only adjacent entries are merged. For A/x, A/y, B (no type), A/z the result
                    // is A[x, y], B[B], A[z], so the same car appears as two groups unless the
                    // input is already ordered by car.
                    if (!TextUtils.equals(itemBeanCar,previousBrand)) {
                        mSortBean = new ListHolder();
                        mSortBean.title = itemBeanCar;
                        mSortBean.items = new ArrayList();
                        mSortBrandList.add(mSortBean);
                        previousBrand = itemBeanCar;
                    }
                    if (mSortBean != null) {
                    	((ArrayList) mSortBean.items).add(itemBeanType);
                    }
                }
            }
            
            if (DEBUG) {
                StringBuilder append = new StringBuilder().append("executeUseCase() mSortBrandList size== ");
                Log.d("SortChildBrandTask", append .append(mSortBrandList.size()) .toString());
            }
            
            // This is empty when every map is empty or no entry ever carries a non-empty car
            // value.
            if (mSortBrandList.isEmpty())
            {
                if (this.callback != null) {
                    this.callback.onError();
                }
            } else if (this.callback != null) {
                this.callback.onSuccess(new SortChildBrandResponse(mSortBrandList));
            }
        }
    }
}
