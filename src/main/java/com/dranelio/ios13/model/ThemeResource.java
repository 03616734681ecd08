/*
 * Pairs a resource name string with an int resource id, both set by the constructor.
 */
package com.dranelio.ios13.model;

public class ThemeResource {

    public String themResIdName;
    public int resId;

    public ThemeResource(String themResIdName, int resId) {
        this.themResIdName = themResIdName;
        this.resId = resId;
    }
}
