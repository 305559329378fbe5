/*
 * Value object for a server category: Gson fills id and name from category_id and category_name,
 * while code sets the media type and the locked flag afterwards. Companion builds three
 * placeholder categories, one per media type, all named Uncategorized; each is created once and
 * the same instance is returned on every call.
 */
package com.lornevo.yunotv.vo;

import com.google.gson.annotations.SerializedName;

/**
 * A category of one media type. Stored with its type, so the same server id may stand in each type.
 */
public final class Category {

    public static final Companion Companion = new Companion();

    @SerializedName("category_id")
    private final String id;

    @SerializedName("category_name")
    private final String name;

    /**
     * Public and null until setOf; CategoryDaoTest reads it directly to check the type that was
     * stored.
     */
    public MediaType of;

    /**
     * Defaults to false; CategoryDaoTest shows a locked category is left out when only unlocked
     * ones are requested.
     */
    private boolean locked;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final void setOf(MediaType of) {
        this.of = of;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public static final class Companion {

        // Negative ids, which no server category takes
        private static final Category PHANTOM_SERIES = phantom("-1", MediaType.SERIES);
        private static final Category PHANTOM_CHANNELS = phantom("-2", MediaType.CHANNEL);
        private static final Category PHANTOM_MOVIES = phantom("-3", MediaType.MOVIE);

        private Companion() {
        }

        /**
         * Sets the field directly; since the instances are shared, a setLocked on one changes it
         * for every caller.
         */
        private static Category phantom(String id, MediaType type) {
            Category category = new Category(id, "Uncategorized");
            category.of = type;
            return category;
        }

        public final Category getPHANTOM_SERIES() {
            return PHANTOM_SERIES;
        }

        public final Category getPHANTOM_CHANNELS() {
            return PHANTOM_CHANNELS;
        }

        public final Category getPHANTOM_MOVIES() {
            return PHANTOM_MOVIES;
        }
    }
}
