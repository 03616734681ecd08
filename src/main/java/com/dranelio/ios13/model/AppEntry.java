/*
 * A plain record of name, package, image string and id; only name is set by the constructor.
 */
package com.dranelio.ios13.model;

public class AppEntry {
    public String name;
    public String pkg;
    public String image;
    public int id;

    public AppEntry(String name) {
        this.name = name;
    }
}
