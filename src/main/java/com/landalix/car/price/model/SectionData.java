/*
 * A titled group of string-map entries; Serializable, so CarDetail can carry it in its list.
 */
package com.landalix.car.price.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class SectionData implements Serializable {
    public List<? extends Map<String, String>> entries;
    public String title;
}
