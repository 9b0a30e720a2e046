/*
 * Stores a push message as a row that xUtils maps to the PushMessageBean table, one column per
 * field. Lombok adds the constructors and accessors, and Serializable allows Java serialization.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "PushMessageBean")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PushMessageBean implements Serializable {
    /**
     * With autoGen set, the database assigns this key when the row is inserted, and xUtils uses it
     * as the row id.
     */
    @Column(name = "id", autoGen = true, isId = true)
    private int id;
    @Column(name = "user")
    private int user;
    @Column(name = "type")
    private String type;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "couponId")
    private int couponId;
    @Column(name = "orderId")
    private int orderId;
    @Column(name = "url")
    private String url;
    @Column(name = "time")
    private long time;
}
