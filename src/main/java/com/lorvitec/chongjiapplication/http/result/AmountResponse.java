/*
 * Carries a price breakdown, and Lombok generates its accessors, equals, hashCode, toString and
 * both constructors.
 */
package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AmountResponse {

    /**
     * totalAmount : 4.0
     * realAmount : 4.0
     * discountAmount : 0.0
     * discountDescription :
     * couponAmount : 0.0
     */

    private Double totalAmount;
    /**
     * Amounts are boxed Double, so each may be null and must be checked before unboxing.
     */
    private Double realAmount;
    private Double discountAmount;
    private String discountDescription;
    private Double couponAmount;

}
