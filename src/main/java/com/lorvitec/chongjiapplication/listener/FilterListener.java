/*
 * Callback that hands a list of NameBean items to its implementer.
 */
package com.lorvitec.chongjiapplication.listener;

import com.lorvitec.chongjiapplication.beans.NameBean;

import java.util.List;

public interface FilterListener {
    void getFilterData(List<NameBean> list);

}
