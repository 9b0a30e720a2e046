/*
 * Serializable pet entry with a name and a latitude and longitude position; Lombok supplies the
 * accessors and both constructors.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NearbyPetListBean implements Serializable {
    private String name;
    private double lat;
    private double lng;
}
