package com.landalix.car.price.model;

import java.io.Serializable;

/**
 * One news category, a row of the InformCategory table, with numeric fields defaulting to zero.
 */
public final class CarInfo implements Serializable {
    public int sortIndex;
    public int activate;
    public int contentPagerIndex;
    public String categoryId;
    public long contentSuccessTime;
    public int id;
    public String categoryName;
}
