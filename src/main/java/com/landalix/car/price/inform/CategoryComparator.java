package com.landalix.car.price.inform;

import com.landalix.car.price.model.CarInfo;

import java.util.Comparator;

/**
 * Orders categories by sortIndex, lowest first. Indexes 5 and 2 compare as 3, so the 2 comes first.
 */
final class CategoryComparator<T> implements Comparator {
    public static final CategoryComparator INSTANCE = new CategoryComparator<>();

    @Override
    public final int compare(Object obj, Object obj2) {
        CarInfo first = (CarInfo) obj;
        CarInfo second = (CarInfo) obj2;
        return first.sortIndex - second.sortIndex;
    }
}
