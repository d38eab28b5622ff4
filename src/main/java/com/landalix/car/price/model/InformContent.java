/*
 * A plain holder with public fields and no logic. Unset strings are null and numbers are 0, so a
 * new instance has informId 0 and layoutType 0.
 */
package com.landalix.car.price.model;

/**
 * One news list item, a row of the InformContent table. informId is the row key, informCode the
 * server's article id (or the ad index for ad rows); layoutType 3 is an ad row.
 */
public final class InformContent {
    public int informId;
    public String categoryId;
    public String hitCount;
    public String informCode;
    public String pubTime;
    public String sourceUrl;
    public String subtitle;
    public String thumbnails;
    public String title;
    public long updateTimeMs;
    public int layoutType;
}
