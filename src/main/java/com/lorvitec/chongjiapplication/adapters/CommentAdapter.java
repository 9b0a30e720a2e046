/*
 * Fills reused item_main_comment rows from featured-comment beans: author name, time, text,
 * avatar, up to three photos and a five-bone star rating. getView builds a ViewHolder once per new
 * row and after that only rebinds. For that reason every view that can change is set on each call;
 * otherwise a reused row would keep the previous comment's photos or stars.
 */
package com.lorvitec.chongjiapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.http.result.HotCommentListResult;
import com.lorvitec.chongjiapplication.utils.CopyOfStringUtil;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.List;

/**
 * 精选评论: rows of the featured comments (home tab and CommentListActivity) in
 * item_main_comment, drawn like ServerCommentAdapter's rows.
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so entries the owner adds show after notifyDataSetChanged.
	 */
	private List<HotCommentListResult.DataBean> list;
	private LayoutInflater inflater = null;

	public CommentAdapter(Context context, List<HotCommentListResult.DataBean> list) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the row root's layout params from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.item_main_comment, null);
			holder = new ViewHolder();
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_content = convertView.findViewById(R.id.tv_content);
			holder.iv_icon = convertView.findViewById(R.id.iv_icon);
			holder.hlv_hot = convertView.findViewById(R.id.hlv_hot);
			// Fixed three photo slots and five rating bones, indexed by the loops below.
			holder.photos = new ImageView[]{
					convertView.findViewById(R.id.iv_1),
					convertView.findViewById(R.id.iv_2),
					convertView.findViewById(R.id.iv_3)};
			holder.points = new ImageView[]{
					convertView.findViewById(R.id.iv_point_1),
					convertView.findViewById(R.id.iv_point_2),
					convertView.findViewById(R.id.iv_point_3),
					convertView.findViewById(R.id.iv_point_4),
					convertView.findViewById(R.id.iv_point_5)};
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HotCommentListResult.DataBean bean = list.get(position);
		holder.tv_name.setText(bean.getNickName());
		holder.tv_time.setText(bean.getCreateTime());
		holder.tv_content.setText(bean.getContent());
		// The avatar is set on every bind, so a reused row's old avatar is always replaced.
		XImageUtil.displayRount(holder.iv_icon, bean.getAvatar());

		// 1 to 3 photos show that many images; none or more than 3 hide the strip.
		List<Object> photos = CopyOfStringUtil.StringToList(bean.getPhoto());
		// For example, 2 photos show the strip with iv_1 and iv_2 and hide iv_3. 4 photos hide the
		// strip and all three slots.
		boolean showPhotos = photos.size() > 0 && photos.size() <= 3;
		holder.hlv_hot.setVisibility(showPhotos ? View.VISIBLE : View.GONE);
		for (int i = 0; i < holder.photos.length; i++) {
			if (showPhotos && i < photos.size()) {
				holder.photos[i].setVisibility(View.VISIBLE);
				ServerCommentAdapter.display(holder.photos[i], photos.get(i).toString());
			} else {
				holder.photos[i].setVisibility(View.GONE);
			}
		}

		// 星级: starLevel filled bones, the rest unfilled (every bone is set, as rows are reused).
		for (int i = 0; i < holder.points.length; i++) {
			// With starLevel 3, bones 0 to 2 are filled and 3 and 4 are gray. A level of 0 or less
			// leaves all five gray; above 5 fills all five.
			if (i < bean.getStarLevel()) {
				holder.points[i].setImageResource(R.mipmap.ic_bone1);
			} else {
				holder.points[i].setImageResource(R.drawable.home_bone_gray);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_time, tv_content;
		HorizontalScrollView hlv_hot;
		ImageView iv_icon;
		ImageView[] photos;
		ImageView[] points;
	}
}
