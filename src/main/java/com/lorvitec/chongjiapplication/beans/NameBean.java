/*
 * Name entry that also keeps a pinyin spelling and an index letter, plus an id and create and
 * update times, with accessors from Lombok.
 */
package com.lorvitec.chongjiapplication.beans;

import com.github.promeg.pinyinhelper.Pinyin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameBean {
    public String name ;
    public String firstLetter ;
    public String namePinYin;
    private int id ;
    private String createTime;
    private String updateTime;

    /**
     * The pinyin is derived from the name, and the index letter is its first character; an empty
     * name makes substring throw.
     */
    public NameBean(String name) {
        this.name = name;
        namePinYin = Pinyin.toPinyin(name, "");
        firstLetter = namePinYin.substring(0, 1);
    }
}
