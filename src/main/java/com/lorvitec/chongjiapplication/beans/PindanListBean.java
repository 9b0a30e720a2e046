/*
 * Carries a name and a distance, both as strings, with Lombok supplying the constructors,
 * accessors and field-by-field equality.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PindanListBean implements Serializable {

    private String name;
    private String distance;
}
