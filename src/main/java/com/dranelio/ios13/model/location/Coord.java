/*
 * Serializable pair of doubles named after the response keys lon and lat.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;

/**
 * The "coord" object of a weather response: the place's position in degrees.
 */
public class Coord implements Serializable {
    public double lon;
    public double lat;
}
