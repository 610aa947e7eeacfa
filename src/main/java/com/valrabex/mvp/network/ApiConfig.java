/*
 * Holds the server base address that relative image paths are appended to.
 */
package com.valrabex.mvp.network;

public class ApiConfig {
    public static String HOST = "http://www.store.example/";
}
