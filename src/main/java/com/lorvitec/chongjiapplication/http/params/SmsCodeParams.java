/*
 * Pairs a phone number with a type string in a Lombok data object.
 */
package com.lorvitec.chongjiapplication.http.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SmsCodeParams {
    private String phone;
    private String type;
}
