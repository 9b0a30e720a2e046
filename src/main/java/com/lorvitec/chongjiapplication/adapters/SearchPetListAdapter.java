/*
 * Keeps the full list of names apart from the list on screen. The constructor copies allList into
 * list, and filter rebuilds list from allList each time, so narrowing the text never loses names.
 * Each filter hands the matching list to the listener before notifyDataSetChanged, and getView
 * reads rows by position from that same list.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.beans.NameBean;
import com.lorvitec.chongjiapplication.listener.FilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Breed names that contain the typed text (or whose pinyin does). After each filter the rows shown
 * are handed to the FilterListener, so the screen can tell which name a tapped row holds.
 */
public class SearchPetListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NameBean> allList;
    private List<NameBean> list;
    private FilterListener listener;

    public SearchPetListAdapter(Context context, List<NameBean> allList, FilterListener listener) {
        this.allList = allList;
        // This is a copy, so replacing list never touches allList.
        this.list = new ArrayList<>(allList);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty text shows every name again.
     */
    public void filter(String text) {
        // After trimming, text made only of spaces counts as empty and shows every name.
        String key = text.trim();
        List<NameBean> result = new ArrayList<>();
        for (NameBean bean : allList) {
            if (key.isEmpty() || bean.name.contains(key)
                    || bean.namePinYin.contains(key.toUpperCase())) {
                result.add(bean);
            }
        }
        list = result;
        listener.getFilterData(result);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_pet_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).name);
        return convertView;
    }
}
