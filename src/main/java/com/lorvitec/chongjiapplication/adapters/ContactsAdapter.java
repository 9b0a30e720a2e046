/*
 * Shows breed names in item_contacts_list rows, with a letter header on the first row of each run
 * of equal firstLetter values. The header depends only on the row and the one before it. An
 * unsorted list therefore repeats a letter header wherever the same letter comes back.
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

import java.util.List;

/**
 * Breed rows of VarietyListActivity. The list comes sorted by first letter; a row whose
 * firstLetter differs from the row before it (and the first row) shows that letter as a header.
 */
public class ContactsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NameBean> list;
    private Context context;

    public ContactsAdapter(Context context, List<NameBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its XML layout params.
            convertView = inflater.inflate(R.layout.item_contacts_list, parent, false);
            holder = new ViewHolder();
            holder.tv_letter = convertView.findViewById(R.id.tv_letter);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NameBean bean = list.get(position);
        // For letters A, A, B, the headers appear on rows 0 and 2, and row 1 hides its header.
        if (position == 0 || !bean.firstLetter.equals(list.get(position - 1).firstLetter)) {
            holder.tv_letter.setText(bean.firstLetter);
            holder.tv_letter.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because a reused row may still show a header from its last use.
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(bean.name);
        return convertView;
    }

    class ViewHolder {
        TextView tv_letter;
        TextView tv_name;
    }
}
