package com.galbezo.capitalquiz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.galbezo.capitalquiz.R;
import com.galbezo.ui.BitmapDecoder;

import java.lang.ref.WeakReference;

/**
 * One world map bitmap per screen orientation, held only weakly so memory can be reclaimed.
 */
public final class WorldMapCache {

    private static SparseArray<WeakReference<Bitmap>> cache = new SparseArray<WeakReference<Bitmap>>();

    /**
     * The world map Bitmap is reused when an Activity is restarted
     * because of a orientation change. As long as this map is referenced
     * by an Activity, the map won't be freed.
     */
    public static Bitmap getWorldBitmap(Context context) {
        Bitmap worldBitmap = null;
        int orientation = context.getResources().getConfiguration().orientation;
        // Keyed by the orientation value, so portrait and landscape each keep their own decoded
        // size.
        WeakReference<Bitmap> worldBitmapReference = cache.get(orientation, null);

        if (worldBitmapReference != null) {
            worldBitmap = worldBitmapReference.get();
        }

        // Decodes again when no entry exists yet or the weak reference was already cleared.
        if (worldBitmap == null) {
            worldBitmap = BitmapDecoder.decodeForScreen(context.getResources(), R.drawable.region_world);
            cache.put(orientation, new WeakReference<Bitmap>(worldBitmap));
        }

        return worldBitmap;
    }
}
