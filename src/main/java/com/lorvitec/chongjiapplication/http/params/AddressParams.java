package com.lorvitec.chongjiapplication.http.params;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes these fields in declaration order, so moving a field changes
 * which argument fills it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddressParams  implements Serializable {

    /**
     * address : 完整地址
     * area : 区域ID
     * city : 城市名称
     * community : 小区名称或地址
     * contactName : 联系人名称
     * contactPhone : 联系人电话
     * detail : 地址详情
     * id : 地址ID
     * isDefault : 是否设为默认地址
     * province : 省级区域ID
     * userId : 用户ID
     * zipCode : 邮编
     * lat: 纬度
     * lng: 经度
     */
    private String address;
    /**
     * An int field that is never set reads as 0, not as absent.
     */
    private int area;
    private String city;
    private String community;
    private String contactName;
    private String contactPhone;
    private String detail;
    private int id;
    private int  isDefault;
    private int province;
    private int userId;
    private String zipCode;

    private String lat;
    private String lng;

}
