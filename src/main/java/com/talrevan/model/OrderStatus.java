/*
 * The three values CallingOrder.orderStatus can hold. CallingOrder's toString prints the
 * constant's name.
 */
package com.talrevan.model;

public enum OrderStatus {
    R,
    F,
    C
}
