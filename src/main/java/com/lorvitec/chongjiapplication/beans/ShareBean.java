/*
 * Pairs a display name with a URL string, with Lombok generating the constructors and accessors.
 */
package com.lorvitec.chongjiapplication.beans;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShareBean {

    private String name;
    private String url;
}
