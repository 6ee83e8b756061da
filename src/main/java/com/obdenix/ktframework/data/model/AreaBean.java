package com.obdenix.ktframework.data.model;

/**
 * An area (city) item of the city lists; the screens that name it read no field of it yet.
 */
public class AreaBean {
}
