/*
 * Paging request with a keyword; enabled starts true, pageNo at 0, pageSize at 20.
 */
package com.landalix.car.price.model;

public final class PageRequest {
    public boolean enabled = true;
    public String keyword;
    public int pageNo;
    public int pageSize = 20;
}
