package com.lorvitec.chongjiapplication.http.result;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Serializable with no declared serialVersionUID, so field changes break reading older serialized
 * copies. proPrice is an int and holds whole values only, e.g. 15.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ProductsDetailsResult implements Serializable{

    /**
     * id : 3
     * isDel : 1
     * proCreateTime : 2019-04-18 00:00:00
     * proPrice : 15
     * proSalesVolume : 19
     */

    /*ID**/
    private int id;
    /*1正常2已经删除**/
    private int isDel;
    /*商品创建时间*/
    private String proCreateTime;
    /*商品描述*/
    private String proDescribe;
    /*商品描述详细**/
    private String proDetail;
    /*商品名称**/
    private String proName;
    /*商品介绍图片**/
    private String proOtherPhotos;
    /*商品 轮播图 首张图片    ***/
    private String proPhoto;
    /*价格**/
    private int proPrice;
    /*销量**/
    private int proSalesVolume;

}
