/*
 * Serializable comment record holding a name, time and content as strings, with Lombok generating
 * the accessors and constructors.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommentBean implements Serializable {
    private String name;
    private String time;
    private String content;
}
