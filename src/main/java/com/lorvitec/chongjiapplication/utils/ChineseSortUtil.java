package com.lorvitec.chongjiapplication.utils;

import com.lorvitec.chongjiapplication.beans.NameBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts names by the first letter of their pinyin, then by the whole pinyin. Names whose pinyin
 * does not start with a letter go last under "#".
 */
public class ChineseSortUtil {

    public static void sortList(List<NameBean> list) {
        for (NameBean bean : list) {
            bean.firstLetter = bean.firstLetter.toUpperCase().matches("[A-Z]") ? bean.firstLetter.toUpperCase() : "#";
        }
        Collections.sort(list, new Comparator<NameBean>() {
            @Override
            public int compare(NameBean o1, NameBean o2) {
                if ("#".equals(o1.firstLetter) && !"#".equals(o2.firstLetter)) {
                    return 1;
                }
                if (!"#".equals(o1.firstLetter) && "#".equals(o2.firstLetter)) {
                    return -1;
                }
                int c = o1.firstLetter.compareTo(o2.firstLetter);
                if (c != 0) {
                    return c;
                }
                return o1.namePinYin.toUpperCase().compareTo(o2.namePinYin.toUpperCase());
            }
        });
    }
}
