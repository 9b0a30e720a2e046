/*
 * Mutable holder of two ints for an integral exchange request, with Lombok getters and setters.
 */
package com.lorvitec.chongjiapplication.http.params;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IntegralExcangeParams {
    private int address;
    private int proAmount;
}
