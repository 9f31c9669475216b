/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry serves: a FragmentActivity of
 * support-v4 whose support action bar is the platform action bar of the theme.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
