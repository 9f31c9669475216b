/*
 * Builds an AdRequest that registers the emulator and three fixed device ids as test devices, so
 * those devices receive test ads.
 */
package com.galbezo.ui;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
	public static AdRequest createTestAdRequest () {
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice (AdRequest.DEVICE_ID_EMULATOR);
		builder.addTestDevice ("DBF44FD3EDF3124A0FB48CBB29FA4637");
		builder.addTestDevice ("791C0A77E79B843EEB808B1161EA8C22");
		builder.addTestDevice ("6B94077DCF74FD9DC9A90719E098E17E");
		return builder.build();		
	}
}
