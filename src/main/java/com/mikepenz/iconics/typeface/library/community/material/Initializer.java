/*
 * Registers the CommunityMaterial icon font with Iconics at app startup through androidx.startup.
 * The create step puts the font into the shared IconicsHolder font map, keyed by the font's
 * mapping prefix. The declared dependency makes startup run the Iconics initializer before this
 * one.
 */
package com.mikepenz.iconics.typeface.library.community.material;

import android.content.Context;

import com.mikepenz.iconics.typeface.IconicsHolder;
import com.mikepenz.iconics.typeface.IconicsInitializer;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Initializer implements androidx.startup.Initializer {
    @Override
    public final Object create(Context context) {
        // getClass here only forces a NullPointerException when the context is null.
        context.getClass();
        CommunityMaterial material = CommunityMaterial.INSTANCE;
        material.getClass();
        HashMap map = IconicsHolder.INSTANCE.getFONTS();
        String mappingPrefix = material.getMappingPrefix();
        mappingPrefix.getClass();
        // Register the font under its mapping prefix, which must be exactly 3 characters
        if (mappingPrefix.length() == 3) {
            map.put(mappingPrefix, material);
            return material;
        }
        // A prefix of any other length, such as 2 or 4 characters, is rejected, and nothing is
        // added to the font map.
        throw new IllegalArgumentException("The mapping prefix of a font must be 3 characters long.");
    }

    @Override
    public final List dependencies() {
        return CollectionsKt.listOf(IconicsInitializer.class);
    }
}
