/*
 * Adapts a list of ServerCommentResult items to rows showing the commenter's nickname, time, text,
 * round avatar, up to three photos and a five-bone star rating. getView inflates a row once and
 * caches its views in a ViewHolder tag. Because rows are recycled, each bind sets every photo
 * visibility and every bone image again, so nothing carries over from an earlier item. Photo URLs
 * are loaded through the static display helper with xUtils image options.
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
import com.lorvitec.chongjiapplication.http.result.ServerCommentResult;
import com.lorvitec.chongjiapplication.utils.CopyOfStringUtil;
import com.lorvitec.chongjiapplication.utils.XImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ServerCommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, so the adapter reads the caller's
	 * list directly and getCount follows any later changes to it.
	 */
	private List<ServerCommentResult> list=new ArrayList<>();
	private LayoutInflater inflater = null;

	public ServerCommentAdapter(Context context, List<ServerCommentResult> list) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_main_comment, null);
			holder = new ViewHolder();
			holder.tv_name = convertView.findViewById(R.id.tv_name);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_content=convertView.findViewById(R.id.tv_content);
			holder.iv_1= convertView.findViewById(R.id.iv_1);
			holder.iv_2= convertView.findViewById(R.id.iv_2);
			holder.iv_3= convertView.findViewById(R.id.iv_3);
			holder.iv_icon=convertView.findViewById(R.id.iv_icon);
			holder.hlv_hot=convertView.findViewById(R.id.hlv_hot);
			holder.iv_point_1=convertView.findViewById(R.id.iv_point_1);
			holder.iv_point_2=convertView.findViewById(R.id.iv_point_2);
			holder.iv_point_3=convertView.findViewById(R.id.iv_point_3);
			holder.iv_point_4=convertView.findViewById(R.id.iv_point_4);
			holder.iv_point_5=convertView.findViewById(R.id.iv_point_5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(list.get(position).getNickName());
		holder.tv_time.setText(list.get(position).getCreateTime());
		holder.tv_content.setText(list.get(position).getContent());
		// The avatar goes through the project's own image helper, not through the photo options
		// used by display.
		XImageUtil.displayRount(holder.iv_icon, list.get(position).getAvatar());

		// The photo field is converted to a list, and each entry's toString is used as an image
		// URL.
		List<Object> photos= CopyOfStringUtil.StringToList(list.get(position).getPhoto());
		// A non-empty list shows the strip, and each case sets all three image views so a recycled
		// row cannot keep photos from an earlier item.
		if (photos.size()!=0){
			holder.hlv_hot.setVisibility(View.VISIBLE);
			//有几张图片 就设置参数
			switch (photos.size()){
				case 1:
					holder.iv_1.setVisibility(View.VISIBLE);
					holder.iv_2.setVisibility(View.GONE);
					holder.iv_3.setVisibility(View.GONE);
					display(holder.iv_1,photos.get(0).toString());
					break;
				case 2:
					holder.iv_1.setVisibility(View.VISIBLE);
					holder.iv_2.setVisibility(View.VISIBLE);
					holder.iv_3.setVisibility(View.GONE);
					display(holder.iv_1,photos.get(0).toString());
					display(holder.iv_2,photos.get(1).toString());
					break;
				case 3:
					holder.iv_1.setVisibility(View.VISIBLE);
					holder.iv_2.setVisibility(View.VISIBLE);
					holder.iv_3.setVisibility(View.VISIBLE);
					display(holder.iv_1,photos.get(0).toString());
					display(holder.iv_2,photos.get(1).toString());
					display(holder.iv_3,photos.get(2).toString());
					break;
				// With more than three photos, the strip and all three images are hidden, just as
				// rows with no photos are in the else branch.
				default:
					holder.iv_1.setVisibility(View.GONE);
					holder.iv_2.setVisibility(View.GONE);
					holder.iv_3.setVisibility(View.GONE);
					holder.hlv_hot.setVisibility(View.GONE);
					break;
			}
		}else {
			holder.iv_1.setVisibility(View.GONE);
			holder.iv_2.setVisibility(View.GONE);
			holder.iv_3.setVisibility(View.GONE);
			holder.hlv_hot.setVisibility(View.GONE);
		}
		//星级算法: every bone is reset first, as a recycled row may show a higher level
		holder.iv_point_1.setImageResource(R.drawable.home_bone_gray);
		holder.iv_point_2.setImageResource(R.drawable.home_bone_gray);
		holder.iv_point_3.setImageResource(R.drawable.home_bone_gray);
		holder.iv_point_4.setImageResource(R.drawable.home_bone_gray);
		holder.iv_point_5.setImageResource(R.drawable.home_bone_gray);
		// Levels 1 to 5 colour that many bones from the left: 3 turns bones 1 to 3 to ic_bone1 and
		// leaves 4 and 5 gray. Any other value, including 0, leaves all five gray.
		int starLevel=list.get(position).getStarLevel();
		switch (starLevel){
			case 5:
				holder.iv_point_1.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_2.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_3.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_4.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_5.setImageResource(R.mipmap.ic_bone1);
				break;
			case 4:
				holder.iv_point_1.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_2.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_3.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_4.setImageResource(R.mipmap.ic_bone1);
				break;
			case 3:
				holder.iv_point_1.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_2.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_3.setImageResource(R.mipmap.ic_bone1);
				break;
			case 2:
				holder.iv_point_1.setImageResource(R.mipmap.ic_bone1);
				holder.iv_point_2.setImageResource(R.mipmap.ic_bone1);
				break;
			case 1:
				holder.iv_point_1.setImageResource(R.mipmap.ic_bone1);
				break;
		}
		
		return convertView;
	}

	/**
	 * Binds a URL into an ImageView through xUtils with the memory cache on, GIFs allowed and
	 * center-crop scaling; the options object is rebuilt on every call.
	 */
	public static void display(ImageView imageView, String url){
		ImageOptions options = new ImageOptions.Builder()
				//设置使用缓存
				.setUseMemCache(true)
				//设置支持gif
				.setIgnoreGif(false)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.build();
		//绑定图片地址，使用配置参数
		x.image().bind(imageView, url, options);


	}

	/**
	 * Row view cache stored in the inflated view's tag: three text fields, the photo strip, the
	 * avatar, three photo slots and five rating bones.
	 */
	class ViewHolder {
		TextView tv_name, tv_time,tv_content;
		HorizontalScrollView hlv_hot;
		ImageView iv_icon,iv_1,iv_2,iv_3;
		ImageView iv_point_1,iv_point_2,iv_point_3,iv_point_4,iv_point_5;

	}

}
