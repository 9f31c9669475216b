/*
 * Holds one country's Code and Box value for backup and restore.
 */
package com.galbezo.capitalquiz.data;

public final class CountryBox{
	public String code;
	public int box;
}
