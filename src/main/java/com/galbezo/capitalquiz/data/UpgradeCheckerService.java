package com.galbezo.capitalquiz.data;

import android.app.IntentService;
import android.content.Intent;

/**
 * Service class to check if the database is up to date and update if necessary.
 * 
 */
public class UpgradeCheckerService extends IntentService {
	
	/**
	 * setIntentRedelivery(true) makes the system redeliver the intent if the process dies before
	 * onHandleIntent returns, so an interrupted database check is retried.
	 */
	public UpgradeCheckerService() {
		super(UpgradeCheckerService.class.getSimpleName());
		setIntentRedelivery(true);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs on the IntentService worker thread, so the asset copy inside getInstance stays off
		// the main thread; the application context keeps the singleton from holding an activity.
		QuizDatabase.getInstance(this.getApplicationContext());
	}
}
