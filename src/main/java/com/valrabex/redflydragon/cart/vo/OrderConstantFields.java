package com.valrabex.redflydragon.cart.vo;

/**
 * Empty class with no fields or methods.
 */
public class OrderConstantFields {
}
