package com.valrabex.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every response payload. The presenter fills a subclass from the envelope's data object;
 * when the data is a JSON array it parses the elements as {@link #elementType()} and hands the
 * list to {@link #setDataList(List)}.
 */
public class BaseVo implements Serializable {

    /**
     * The element type of a payload that is a JSON array; null when the payload is an object.
     */
    public Class<?> elementType() {
        return null;
    }

    /**
     * Receives an array payload, its elements of {@link #elementType()}.
     */
    public void setDataList(List<?> dataSet) {
    }
}
