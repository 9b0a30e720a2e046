// Stand-in for the lljjcoder city picker's CityPickerView (the library is not served): a plain dialog
// with three spinners (province, city, district; choosing one refills the next) over a small built-in
// table of three provinces with two cities of three or four districts each (not the library's full
// data), preselecting the config's province/city/district where they are in the table. 确定 (id
// android.R.id.button1) calls onSelected with the chosen three, 取消 (android.R.id.button2) calls
// onCancel; both close the dialog.
package com.lljjcoder.citywheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Each show() builds a new dialog from the config passed to the constructor. The spinners cascade:
 * a province change calls fillCities, which resets the cities and then calls fillDistricts.
 * Because index 0 of each province row holds the province's name, a city's row is its spinner
 * position plus one. Every refill reapplies the config's preselection, and a missing or unknown
 * name falls back to position 0. The listener is read only when 确定 or 取消 is tapped, so it may be
 * set after show(). A null listener just closes the dialog.
 */
public class CityPickerView {

    /** Province, then per city: the city's name followed by its districts. */
    private static final String[][][] TABLE = {
            {{"直辖市"}, {"北京", "东城区", "西城区", "朝阳区", "海淀区"}, {"上海", "黄浦区", "徐汇区", "浦东新区"}},
            {{"广东省"}, {"广州", "天河区", "越秀区", "海珠区"}, {"深圳", "福田区", "南山区", "罗湖区"}},
            {{"浙江省"}, {"杭州", "上城区", "西湖区", "拱墅区"}, {"宁波", "海曙区", "江北区", "鄞州区"}},
    };

    private final CityConfig config;
    private OnCityItemClickListener listener;

    public CityPickerView(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Context context = config.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(config.title);
        title.setTextSize(config.textSize);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        root.addView(title);

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        final Spinner provinceSpinner = new Spinner(context);
        final Spinner citySpinner = new Spinner(context);
        final Spinner districtSpinner = new Spinner(context);
        LinearLayout.LayoutParams third = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lists.addView(provinceSpinner, third);
        lists.addView(citySpinner, new LinearLayout.LayoutParams(third));
        lists.addView(districtSpinner, new LinearLayout.LayoutParams(third));
        root.addView(lists);

        String[] provinces = new String[TABLE.length];
        for (int p = 0; p < TABLE.length; p++) {
            provinces[p] = TABLE[p][0][0];
        }
        provinceSpinner.setAdapter(adapter(context, provinces));
        provinceSpinner.setSelection(indexOf(provinces, config.province));
        fillCities(context, provinceSpinner, citySpinner, districtSpinner);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillCities(context, provinceSpinner, citySpinner, districtSpinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillDistricts(context, provinceSpinner, citySpinner, districtSpinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Button sure = new Button(context);
        sure.setId(android.R.id.button1);
        sure.setText("确定");
        sure.setTextColor(Color.parseColor(config.confirmTextColor));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(new ProvinceBean((String) provinceSpinner.getSelectedItem()),
                            new CityBean((String) citySpinner.getSelectedItem()),
                            new DistrictBean((String) districtSpinner.getSelectedItem()));
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
    }

    /** Shows the cities of the chosen province, preselecting the config's city, and their districts. */
    private void fillCities(Context context, Spinner provinceSpinner, Spinner citySpinner, Spinner districtSpinner) {
        String[][] province = TABLE[provinceSpinner.getSelectedItemPosition()];
        String[] cities = new String[province.length - 1];
        for (int c = 1; c < province.length; c++) {
            cities[c - 1] = province[c][0];
        }
        citySpinner.setAdapter(adapter(context, cities));
        citySpinner.setSelection(indexOf(cities, config.city));
        fillDistricts(context, provinceSpinner, citySpinner, districtSpinner);
    }

    /** Shows the districts of the chosen city, preselecting the config's district. */
    private void fillDistricts(Context context, Spinner provinceSpinner, Spinner citySpinner, Spinner districtSpinner) {
        String[] city = TABLE[provinceSpinner.getSelectedItemPosition()][citySpinner.getSelectedItemPosition() + 1];
        String[] districts = new String[city.length - 1];
        System.arraycopy(city, 1, districts, 0, districts.length);
        districtSpinner.setAdapter(adapter(context, districts));
        districtSpinner.setSelection(indexOf(districts, config.district));
    }

    private static ArrayAdapter<String> adapter(Context context, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private static int indexOf(String[] items, String name) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }
}
