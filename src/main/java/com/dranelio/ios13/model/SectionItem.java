/*
 * Holds an item listed under a named section. It is built either with an int image and a color
 * string, or with an image URL string.
 */
package com.dranelio.ios13.model;

public class SectionItem {
    public String name;
    public String pkg;
    public String imageUrl;
    public String infoName;
    public int image;
    public String color;
    public String sectionName;

    public SectionItem(String name, String pkg, String infoName, int image, String color, String sectionName) {
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.image = image;
        this.color = color;
        this.sectionName = sectionName;
    }

    /**
     * URL form: infoName and color stay null and image stays 0.
     */
    public SectionItem(String name, String pkg, String imageUrl, String sectionName) {
        this.name = name;
        this.pkg = pkg;
        this.imageUrl = imageUrl;
        this.sectionName = sectionName;
    }
}
