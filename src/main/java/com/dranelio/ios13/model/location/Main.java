/*
 * Serializable holder named after the response keys; to show Celsius subtract 273.15, so a temp of
 * 293.15 reads 20 °C.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;

/**
 * The "main" object of a weather response. Temperatures are in kelvin, because the request asks
 * for no units; pressure is in hPa and humidity in percent.
 */
public class Main implements Serializable {
    public double temp;
    public double temp_min;
    public double temp_max;
    public int pressure;
    public int humidity;
}
