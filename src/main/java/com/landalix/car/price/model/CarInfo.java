package com.landalix.car.price.model;

import java.io.Serializable;

/**
 * A serializable record of plain values, with numeric fields defaulting to zero.
 */
public final class CarInfo implements Serializable {
    public int count;
    public int position;
    public int status;
    public String text;
    public long timestamp;
    public int type;
    public String url;
}
