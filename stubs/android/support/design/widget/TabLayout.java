/*
 * Stand-in for the design support library's TabLayout, which no registry serves: a small working
 * tab strip with only the members this app calls.
 */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

	/** Told each time a tab is selected, also when it already was. */
	public interface OnTabSelectedListener {
		void onTabSelected(Tab tab);
	}

	/** One tab of the strip; its view is a TextView. */
	public final class Tab implements View.OnClickListener {
		final TextView view = new TextView(getContext());
		int position = -1;

		public Tab setText(CharSequence text) {
			view.setText(text);
			return this;
		}

		public int getPosition() {
			return position;
		}

		public void select() {
			selected = position;
			for (Tab tab : tabs) {
				tab.view.setBackgroundColor(tab == this ? Color.rgb(0, 121, 107) : Color.TRANSPARENT);
			}
			// The design library reports a repeat selection through onTabReselected; this stub
			// calls onTabSelected again.
			if (listener != null) {
				listener.onTabSelected(this);
			}
		}

		@Override
		public void onClick(View v) {
			select();
		}
	}

	private final List<Tab> tabs = new ArrayList<Tab>();
	private OnTabSelectedListener listener;
	private int selected = -1;

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public Tab newTab() {
		return new Tab();
	}

	/** Adds the tab at the end; the first tab added is the selected one. */
	public void addTab(Tab tab) {
		tab.position = tabs.size();
		tabs.add(tab);
		tab.view.setGravity(Gravity.CENTER);
		tab.view.setTextColor(Color.WHITE);
		tab.view.setPadding(8, 16, 8, 16);
		tab.view.setOnClickListener(tab);
		addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (selected < 0) {
			selected = 0;
			tab.view.setBackgroundColor(Color.rgb(0, 121, 107));
		}
	}

	public Tab getTabAt(int index) {
		return tabs.get(index);
	}

	public int getSelectedTabPosition() {
		return selected;
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
}
