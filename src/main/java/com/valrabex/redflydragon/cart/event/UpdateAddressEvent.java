/*
 * Carries no data, so only its type can distinguish it.
 */
package com.valrabex.redflydragon.cart.event;

public class UpdateAddressEvent {
}
