/*
 * Declares the operations on CarInfo rows: read all, insert one or many, and delete or update a
 * list.
 */
package com.landalix.car.price.database;

import com.landalix.car.price.model.CarInfo;

import java.util.List;

public interface InformCategoryDao {
    List<CarInfo> getAll();

    void insertAll(List<CarInfo> mSubInformCategoryList);

    void insert(CarInfo informcategory);

    void delete(List<CarInfo> mSubInformCategoryList);

    void update(List<CarInfo> mSubInformCategoryList);
}
