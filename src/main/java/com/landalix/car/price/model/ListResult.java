/*
 * Holds a title, a summary and rows of string key-value maps.
 */
package com.landalix.car.price.model;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListResult {
    public ArrayList<HashMap<String, String>> items;
    public String summary;
    public String title;
}
