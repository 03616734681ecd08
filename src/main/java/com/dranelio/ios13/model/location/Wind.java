/*
 * Serializable holder; a speed of 5.0 is 18 km/h, since 1 m/s is 3.6 km/h.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;

/**
 * The "wind" object of a weather response: speed in metres per second, direction in degrees.
 */
public class Wind implements Serializable {
    public double speed;
    public int deg;
}
