package com.lorvitec.chongjiapplication.http.result;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 获取有效期
 */
@Data
@AllArgsConstructor
public class GetEffictTimeResult {

    /**
     * isShow : 0
     * timeStamp : 2
     */

    /**
     * 是否显示有效期
     */
    private int isShow;
    /**
     * 离有效期时间
     */
    private int timeStamp;
}
