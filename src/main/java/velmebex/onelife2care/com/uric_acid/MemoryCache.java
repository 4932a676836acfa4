package velmebex.onelife2care.com.uric_acid;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Images held in memory. The home screen empties it to free memory.
 */
public class MemoryCache {
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<>());

    public void clear() {
        cache.clear();
    }
}
