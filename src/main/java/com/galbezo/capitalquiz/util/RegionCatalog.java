/*
 * Keeps two views of the regions: a static map from each Region to the sub-region names it covers,
 * and six RegionInfo objects per instance. Those objects get their localized names and icon ids
 * from resources at construction. They are stored under list indices 0 to 5 in the order Europe,
 * America, Asia, Africa, Australia, World. This differs from the Region enum order, so a list
 * index is not a Region ordinal.
 */
package com.galbezo.capitalquiz.util;

import android.content.Context;
import android.util.SparseArray;

import com.galbezo.capitalquiz.game.Region;

import java.util.HashMap;
import java.util.Map;

public final class RegionCatalog {

    /*
     * Maps each region to the names of the sub-regions it covers.
     */
    public static final Map<Region, String[]> regionNames;

    static {
        regionNames = new HashMap<>();
        regionNames.put(Region.EUROPE, new String[]{"Europe"});
        regionNames.put(Region.AFRICA, new String[]{"Africa"});
        regionNames.put(Region.AMERICA, new String[]{"North And Central America", "South America"});
        regionNames.put(Region.AUSTRALIA, new String[]{"Australia"});
        regionNames.put(Region.ASIA, new String[]{"Central Asia", "South Asia",
                "East and Southeast Asia", "Middle East"});
        // WORLD repeats every sub-region name of the other five entries.
        regionNames.put(Region.WORLD, new String[]{"Europe", "Africa", "South America",
                "North And Central America", "Australia", "Central Asia", "South Asia",
                "East and Southeast Asia", "Middle East"});
    }

    public SparseArray<RegionInfo> regionsByIndex = new SparseArray<>();

    public RegionCatalog(Context context) {
        RegionInfo europe = new RegionInfo(Region.EUROPE, "europe");
        europe.countryCount = 120;
        // Each loadResources call reads names for the context's current locale, so a catalog built
        // before a locale change keeps the earlier names.
        europe.loadResources(context);

        RegionInfo america = new RegionInfo(Region.AMERICA, "america");
        america.countryCount = 90;
        america.loadResources(context);

        RegionInfo asia = new RegionInfo(Region.ASIA, "asia");
        asia.countryCount = 120;
        asia.loadResources(context);

        RegionInfo africa = new RegionInfo(Region.AFRICA, "africa");
        africa.countryCount = 150;
        africa.loadResources(context);

        RegionInfo australia = new RegionInfo(Region.AUSTRALIA, "australia");
        australia.countryCount = 30;
        australia.loadResources(context);

        RegionInfo world = new RegionInfo(Region.WORLD, "world");
        world.countryCount = 600;
        world.loadResources(context);

        // Keys 0 to 5 are contiguous, which findRegion relies on when it uses its loop counter as
        // a key.
        regionsByIndex.put(0, europe);
        regionsByIndex.put(1, america);
        regionsByIndex.put(2, asia);
        regionsByIndex.put(3, africa);
        regionsByIndex.put(4, australia);
        regionsByIndex.put(5, world);
    }

    /**
     * get the RegionInfo by its list index
     */
    public RegionInfo getRegion(int index) {
        // SparseArray.get returns null for an index outside 0 to 5.
        return regionsByIndex.get(index);
    }

    /**
     * get the RegionInfo by its enum type
     */
    public RegionInfo findRegion(Region region) {
        // Linear search by enum value; it returns null only for a region that is not stored, such
        // as null.
        for (int i = 0; i < regionsByIndex.size(); i++) {
            if (regionsByIndex.get(i).region == region) {
                return regionsByIndex.get(i);
            }
        }

        return null;
    }

}
