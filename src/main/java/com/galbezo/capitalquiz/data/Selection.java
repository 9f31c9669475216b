package com.galbezo.capitalquiz.data;

/**
 * A simple wrapper which wraps multiple values which are used in a selection.
 * 
 */
public final class Selection{
	/**
	 * Starts as "" so the OR chain in buildRegionSelection can detect its first term.
	 */
	public String selection;
	public String[] selectionArgs;
	
	Selection(){
		selection = "";
	}
}
