/*
 * Serializable holder with fields named after the response keys; main here is the condition group
 * string, not the Main class.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;

/**
 * One entry of a weather response's "weather" list: the condition id, its group (main), its
 * description and the icon code such as "01d".
 */
public class Weather implements Serializable {
    public int id;
    public String main;
    public String description;
    public String icon;
}
