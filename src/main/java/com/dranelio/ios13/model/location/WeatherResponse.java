/*
 * Serializable holder for a weather result's coordinates, weather list, base, main readings,
 * visibility, wind, clouds, dt, id, cod, name and sys parts, each with a plain getter and setter.
 * Seven fields are private, and five (dt, id, cod, name, sys) are package-private, so code in this
 * package can also read them directly. Java serialization of a populated instance also needs
 * Coord, Weather, Main, Wind, Clouds and Sys to be Serializable, or it throws
 * NotSerializableException.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherResponse implements Serializable {
    private Coord coord;
    private ArrayList<Weather> weather;
    private String base;
    private Main main;
    private String visibility;
    private Wind wind;
    private Clouds clouds;
    /**
     * dt, id and cod are kept as strings, not numbers.
     */
    String dt;
    String id;
    String cod;
    String name;
    Sys sys;

    public String getBase() {
        return base;
    }

    public Clouds getClouds() {
        return clouds;
    }

    public String getCod() {
        return cod;
    }

    public Coord getCoord() {
        return coord;
    }

    public String getDt() {
        return dt;
    }

    public String getId() {
        return id;
    }

    public Main getMain() {
        return main;
    }

    public String getName() {
        return name;
    }

    public Sys getSys() {
        return sys;
    }

    public String getVisibility() {
        return visibility;
    }

    public ArrayList<Weather> getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public void setCoord(Coord coord) {
        this.coord = coord;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSys(Sys sys) {
        this.sys = sys;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setWeather(ArrayList<Weather> weather) {
        this.weather = weather;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }
}
