/*
 * Groups a duration, a list of petIdx values and an optional couponId into one Lombok data object.
 */
package com.lorvitec.chongjiapplication.http.params;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RealAmountParams {

    private Integer duration;
    private List<Integer> petIdx;
    private Integer couponId;
}
