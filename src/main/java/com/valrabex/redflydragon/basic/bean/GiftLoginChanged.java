/*
 * Declares an empty class with no fields or methods.
 */
package com.valrabex.redflydragon.basic.bean;

public class GiftLoginChanged {
}
