/*
 * Serializable holder whose single field mirrors the response key country.
 */
package com.dranelio.ios13.model.location;

import java.io.Serializable;

/**
 * The "sys" object of a weather response: the place's country code.
 */
public class Sys implements Serializable {
    public String country;
}
