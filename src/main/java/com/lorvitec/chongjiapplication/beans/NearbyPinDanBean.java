/*
 * Serializable nearby entry with a name, an integer distance and a money amount kept as a string;
 * Lombok generates the accessors and constructors.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NearbyPinDanBean implements Serializable {
    private String name;
    private int distance;
    private String money;
}
