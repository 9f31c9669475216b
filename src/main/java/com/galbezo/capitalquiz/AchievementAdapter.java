package com.galbezo.capitalquiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapts arrays of Achievements for a list view.
 */
public final class AchievementAdapter extends ArrayAdapter<Achievement> {
	/** The underlying items. */
	private Achievement[] achievements;
	/** The Context handle. */
	private Context context;

	/**
	 * Constructor. Passes the context and items.
	 * @param context The context handle.
	 * @param achievements The underlying items.
	 */
	public AchievementAdapter(Context context, Achievement[] achievements) {
		// Passes -1 as the resource id because getView inflates its own layout.
		super(context, -1, achievements);
		this.context = context;
		this.achievements = achievements;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Retrieve current item of interest
		Achievement achievement = this.achievements[position];
		// Inflate view
		View currentView = convertView;
		// Reuses the recycled row when given and inflates only when none exists.
		if (currentView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Inflates without a parent, so the root layout params of the item layout are not
			// applied.
			currentView = inflater.inflate(R.layout.listitem_achievement, null);
		}
		// Show icon
		ImageView imageView = (ImageView)currentView.findViewById(R.id.listitem_imageview_icon);
		int resourceId = achievement.shown ? R.drawable.achievement_small
				: R.drawable.achievement_small_disabled;
		// The icon bitmap is decoded again on every bind.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		imageView.setImageBitmap(bitmap);
		// Show achievement title and description
		TextView label = (TextView)currentView.findViewById(R.id.listitem_achievement_title);
		label.setText(achievement.getLabel(context));
		TextView description = (TextView)currentView.findViewById(R.id.listitem_achievement_description);
		description.setText(achievement.getDescription(context));
		// Visualize locking of shown achievements
		if (achievement.shown) {
			label.setTextColor(context.getResources().getColor(R.color.cq_headline_color));
			description.setTextColor(context.getResources().getColor(R.color.cq_bright_font));
		} else {
			label.setTextColor(context.getResources().getColor(R.color.cq_headline_color_disabled));
			description.setTextColor(context.getResources().getColor(R.color.cq_bright_font_disabled));
		}
		
		return currentView;
	}
}
