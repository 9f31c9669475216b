package com.galbezo.capitalquiz;

/**
 * This class holds the number and label of one box.
 */
final class BoxItem {
	/** An integer value for the box. */
	public int number;
	/** The label set for the box. */
	public String label;

	/**
	 * Constructor. Passes the activity instance.
	 * @param activity The activity instance.
	 * @param number An integer value for the box.
	 * @param label The label set for the box.
	 */
	public BoxItem(BoxSelectActivity activity, int number, String label) {
		// Stores the owning activity alongside the box number and label.
		this.activity = activity;
		this.number = number;
		this.label = label;
	}

	/** The activity instance. */
	final BoxSelectActivity activity;
}
