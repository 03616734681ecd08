/*
 * ActiveAndroid row for one appfilter entry; drawableID and bgID are resource ids, which hold only
 * inside the theme package they were read from.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * One entry of the applied theme's appfilter: pkgName is the component or launcher part it
 * themes (e.g. "computer.theme"), iconName its drawable's name and drawableID that drawable's id
 * in the theme package; bgID is the theme's icon backdrop.
 */
@Table(name = "ThemeInfo")
public class ThemeInfo extends Model {
    @Column public int drawableID;
    @Column public String pkgName;
    @Column public int bgID;
    @Column public String iconName;
}
