/*
 * Pairs a title with a list of items of any element type.
 */
package com.landalix.car.price.model;

import java.util.List;

public final class ListHolder {
    public List<?> items;
    public String title;
}
