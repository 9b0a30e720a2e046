package com.lorvitec.chongjiapplication.http.params;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Publishes a group walk (发起拼单). serviceTime is "yyyy-MM-dd HH:mm:ss", duration in minutes.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserCrowdOrderParams {

    private int addressId;
    private int duration;
    private int userId;
    private String remark;
    private String realName;
    private String phone;
    private String serviceTime;
    private List<Integer> petIdx;
}
