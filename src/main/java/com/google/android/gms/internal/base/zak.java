package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.LruMemoryCache;

/**
 * Drawable cache keyed by any object, always built with a size of 10.
 */
public final class zak extends LruMemoryCache<Object, Drawable> {

    public zak() {
        super(10);
    }
}
