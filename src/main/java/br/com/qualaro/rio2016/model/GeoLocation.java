package br.com.qualaro.rio2016.model;

/**
 * Empty class with no fields or methods; instances carry no data.
 */
public class GeoLocation {
}
