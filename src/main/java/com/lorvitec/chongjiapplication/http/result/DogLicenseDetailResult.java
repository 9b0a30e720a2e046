package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The current user's dog licence. commitStatus: 0 under review, -1 refused, anything else passed.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DogLicenseDetailResult {

    private int id;
    private int userId;
    private String imgurl;
    private int commitStatus;
}
