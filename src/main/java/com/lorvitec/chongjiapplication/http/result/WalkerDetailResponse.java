package com.lorvitec.chongjiapplication.http.result;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A walker (service user). times is the number of walks done, grade the rating 1 to 5. Serializable
 * because it is passed to ServerCommentActivity in an Intent.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WalkerDetailResponse implements Serializable {

    private int id;
    private String avatar;
    private String realName;
    private String phone;
    private int times;
    private int grade;
}
