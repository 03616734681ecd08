/*
 * Pairs a package name with an icon name; the one-argument constructor leaves iconName null.
 */
package com.dranelio.ios13.model;

public class PackageIcon {
    public String pkgName;
    public String iconName;

    public PackageIcon(String pkgName, String iconName) {
        this.pkgName = pkgName;
        this.iconName = iconName;
    }

    public PackageIcon(String pkgName) {
        this.pkgName = pkgName;
    }
}
