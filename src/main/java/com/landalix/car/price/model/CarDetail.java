package com.landalix.car.price.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A serializable record. subModels holds SectionData, which is also Serializable.
 */
public final class CarDetail implements Serializable {
    public String code;
    public String description;
    public String imageUrl;
    public String name;
    public String priceRange;
    public ArrayList<SectionData> subModels;
}
