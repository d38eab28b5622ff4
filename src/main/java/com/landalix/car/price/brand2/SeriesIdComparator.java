/*
 * Orders CarDetail objects by their code read as a decimal integer, for sorting the gathered
 * configuration list.
 */
package com.landalix.car.price.brand2;

import com.landalix.car.price.model.CarDetail;

import java.util.Comparator;

final class SeriesIdComparator<T> implements Comparator<T> {
   public static final SeriesIdComparator INSTANCE = new SeriesIdComparator();

   @Override
   public final int compare(T t0, T t1) {
      CarDetail carSeriesBean0 = ((CarDetail) t0);
      CarDetail carSeriesBean1 = ((CarDetail) t1);

      String code0 = carSeriesBean0.code;
      // A null code counts as 0. A non-numeric code makes parseInt throw NumberFormatException,
      // which ends the sort.
      int i0 = code0 != null ? Integer.parseInt(code0) : 0;

      String code1 = carSeriesBean1.code;
      int i1 = code1 != null ? Integer.parseInt(code1) : 0;

      // Example: codes 12 and 7 give 5, so the car with code 7 sorts first.
      return i0 - i1;
   }
}
