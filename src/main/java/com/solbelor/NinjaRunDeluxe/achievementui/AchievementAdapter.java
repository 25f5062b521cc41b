/*
 * Feeds a ListView with one row per achievement, showing a filled or empty cup by unlock state
 * plus title and description. Both cup bitmaps are decoded once in the constructor and shared by
 * every row. Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
 * only when a row is first inflated. The list passed in is used directly, so changes to it appear
 * only after the ListView asks again.
 */
package com.solbelor.NinjaRunDeluxe.achievementui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.age.graphics.DrawHelper;

import java.util.ArrayList;

public class AchievementAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Achievement> achievements = new ArrayList<Achievement>();
	private Bitmap cupOn;
	private Bitmap cupOff;

	public AchievementAdapter(Context context, ArrayList<Achievement> achievements) {
		this.context = context;
		this.achievements = achievements;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cupOn = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.small_cup);
		cupOff = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.emptycup);
	}

	@Override
	public int getCount() {
		return achievements.size();
	}

	@Override
	public Object getItem(int position) {
		return achievements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are only stable while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Achievement achi = achievements.get(position);
		ViewHolder holder;

		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are looked up once and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.achievement_list_row, null);
			holder = new ViewHolder();

			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.desc = (TextView) convertView
					.findViewById(R.id.desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the image and text every time, since a reused row still shows whatever
		// achievement it last displayed.
		if (achi.unlocked) {
			holder.flag.setImageBitmap(cupOn);
		} else {
			holder.flag.setImageBitmap(cupOff);
		}
		holder.title.setText(achi.title);
		holder.desc.setText(achi.description);

		return convertView;
	}

	private static final class ViewHolder {
		ImageView flag;
		TextView title;
		TextView desc;
	}

	/**
	 * Hands both shared cup bitmaps to DrawHelper.recycleBitmap, and every row displays one of
	 * them, so this belongs where the list is no longer drawn.
	 */
	public final void recycleBitmaps() {
		DrawHelper.recycleBitmap(cupOn);
		DrawHelper.recycleBitmap(cupOff);
	}
}
