package com.galbezo.capitalquiz.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galbezo.capitalquiz.game.Region;

import java.io.Serializable;

/**
 * An RegionInfo holds the display names and drawable resource ids
 * of one of the regions that are offered by the app.
 * RegionInfo instances will be created by the RegionCatalog class.
 */
public final class RegionInfo implements Serializable {

    /* region enum value */
    public Region region;

    /* internal name, used to look up the resources */
    private String key;

    /* Resource ID for the region logo */
    public int regionIconId;

    /* Resource ID for the region logo when selected */
    public int selectedIconId;

    /* display name of the region, upper case */
    public String name;

    /* short name of the region, upper case */
    public String shortName;

    public int countryCount;

    /**
     * construct a new RegionInfo by supplying key (which is being used
     * to load the associated resources) and the region enum type
     */
    public RegionInfo(Region region, String key) {
        this.region = region;
        // The key builds resource names such as "region_" + key and "region_select_" + key.
        this.key = key;
    }

    /**
     * using the supplied context, load the region information from the
     * resources, so the resources of the current locale are being loaded.
     */
    @SuppressLint("DefaultLocale")
    public void loadResources(Context context) {
        // A missing string resource yields identifier 0 and makes getString throw.
        this.name = context.getString(context.getResources().getIdentifier("region_" + this.key, "string", context.getPackageName())).toUpperCase();
        this.shortName = context.getString(context.getResources().getIdentifier("region_" + this.key + "_short", "string", context.getPackageName())).toUpperCase();
        // A missing drawable leaves the id at 0.
        this.regionIconId = context.getResources().getIdentifier("region_" + this.key, "drawable", context.getPackageName());
        this.selectedIconId = context.getResources().getIdentifier("region_select_" + this.key, "drawable", context.getPackageName());
    }
}
