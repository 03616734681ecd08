/*
 * ActiveAndroid row; name, pkg and infoName are columns under their own names, and name is what
 * TaskBarDao deletes by.
 */
package com.dranelio.ios13.dao;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * The app chosen for a taskbar slot: name is the slot ("chrome", "call", "message" or
 * "settings"), pkg and infoName the app and its activity.
 */
@Table(name = "TaskBarItem")
public class TaskBarItem extends Model {
    @Column public String name;
    @Column public String pkg;
    @Column public String infoName;
}
