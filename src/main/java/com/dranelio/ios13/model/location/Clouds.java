/*
 * Serializable holder whose one field, all, mirrors the response key.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;

/**
 * The "clouds" object of a weather response: cloud cover in percent.
 */
public class Clouds implements Serializable {
    public int all;
}
