/*
 * Holds one car's text fields and its sub-model sections; being Serializable, it can travel in an
 * Intent extra or Bundle.
 */
package com.landalix.car.price.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class CarDetail implements Serializable {
    public String code;
    public String imageUrl;
    public String guidePrice;
    public String name;
    public String seriesName;
    public ArrayList<SectionData> subModels;
}
