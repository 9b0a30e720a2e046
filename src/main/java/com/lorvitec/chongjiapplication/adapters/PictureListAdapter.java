/*
 * Shows a RecyclerView of photo urls, one ImageView per entry, each loaded through
 * XImageUtil.display with false as its third argument. Each bound photo gets a click listener that
 * starts PictureDetailActivity with the whole url list under "pictures" and the tapped index under
 * "position". The detail screen can then page through every photo, starting from the one tapped.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.activitys.PictureDetailActivity;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.ArrayList;

/**
 * One photo per url; a tap opens PictureDetailActivity on the whole list at that photo.
 */
public class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> list;

    public PictureListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XImageUtil.display(holder.iv_picture, list.get(position), false);
        holder.iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PictureDetailActivity.class);
                // The whole list goes with every tap, not just the tapped url.
                intent.putStringArrayListExtra("pictures", list);
                // The index is the one captured at bind time, so tapping the third photo sends 2.
                // A reused holder gets a new listener on each bind, so it opens its current row.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;

        ViewHolder(View itemView) {
            super(itemView);
            iv_picture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
