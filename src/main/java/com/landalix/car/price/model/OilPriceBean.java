/*
 * A plain holder for one province's prices. It implements Serializable but declares no
 * serialVersionUID, so adding or removing a field changes the computed one.
 */
package com.landalix.car.price.model;

import java.io.Serializable;

/**
 * One province's fuel prices, a row of the OilPrice table. Prices are kept as the server's strings.
 * createShortcut marks a hot city shown in the shortcut grid.
 */
public final class OilPriceBean implements Serializable {
    public int oilPriceId;
    public String provinceAbbreviation;
    public String provinceName;
    public String dieselOil0;
    public String gasoline90;
    public String gasoline93;
    public String gasoline97;
    public boolean createShortcut;
}
