/*
 * Body of the dog licence upload: the image url and the user it belongs to.
 */
package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DogLicenseParams {

    private String imgurl;
    private int userId;
}
