/*
 * ActiveAndroid row; themResIdName is a resource name to be looked up inside themePkg, and appName
 * is the column ThemeAppIconDao.getItem() filters on.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * A theme icon offered for an app: the drawable themResIdName of the theme package themePkg,
 * for the app labelled appName (type "AppIcon").
 */
@Table(name = "ThemeAppIcon")
public class ThemeAppIcon extends Model {
    @Column public String themePkg;
    @Column public String themResIdName;
    @Column public String appName;
    @Column public String type;
}
