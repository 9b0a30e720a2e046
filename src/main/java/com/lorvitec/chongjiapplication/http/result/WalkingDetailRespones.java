/*
 * Lombok data holder for one record: content text, creation time string, and record, pet and user
 * ids.
 */
package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WalkingDetailRespones {

    private String content;
    private String createTime;
    private int id;
    private int petId;
    private int userId;

}
