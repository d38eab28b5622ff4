/*
 * Declares storage operations for OilPriceBean rows: two list queries, a bulk insert and a bulk
 * delete.
 */
package com.landalix.car.price.database;

import com.landalix.car.price.model.OilPriceBean;

import java.util.List;

public interface OilPriceDao {

    List<OilPriceBean> getAll();

    List<OilPriceBean> getShortcuts();

    void insert(List<OilPriceBean> oilPrices);

    void delete(List<OilPriceBean> oilPrices);
}
