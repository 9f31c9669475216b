package com.galbezo.capitalquiz;

import com.galbezo.capitalquiz.data.QuizDatabase;

import java.lang.reflect.Field;

/** Test help: each test gets a new app, so the database singleton of an earlier one goes. */
final class Sandbox {

	static void resetDatabase() throws Exception {
		// Clearing the static field makes the next getInstance open the database again.
		Field instance = QuizDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
