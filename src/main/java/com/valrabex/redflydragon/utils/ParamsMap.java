/*
 * Collects request parameters as string keys with Serializable values in an ArrayMap, through
 * chainable put methods that return the same instance.
 */
package com.valrabex.redflydragon.utils;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;

public class ParamsMap {
    ArrayMap<String, Serializable> params = new ArrayMap<>();

    public ParamsMap put(String key, Serializable value) {
        params.put(key, value);
        return this;
    }

    /**
     * Skips null, strings that are empty after trim, and Integer -1, so unset values can be
     * chained in without adding keys. For example, putWithoutEmpty("page", -1) leaves the map
     * unchanged, while put would store it.
     */
    public ParamsMap putWithoutEmpty(String key, Serializable value) {
        if (value == null || (value instanceof String && ((String) value).trim().length() == 0) || (value instanceof Integer && ((Integer) value == -1))) {
            return this;
        } else {
            params.put(key, value);
            return this;
        }
    }

    /**
     * Returns the internal map itself, so later put calls still show up in it.
     */
    public ArrayMap<String, Serializable> get() {
        return params;
    }

}
