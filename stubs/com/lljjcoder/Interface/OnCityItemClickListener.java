// Stand-in for the lljjcoder city picker's OnCityItemClickListener (the library is not served): told the
// picked province, city and district on 确定, or told of 取消.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
