/*
 * Holds up to four title bar button icons, each a font Typeface paired with a glyph string.
 * Builder fills one spec object field by field, and any button that is not set stays null.
 */
package com.mpaas.mriver.base.view.spec;

import android.graphics.Typeface;

import java.util.Map;

public class TitleViewIconSpec {
    public IconSpecEntry backButton;
    public IconSpecEntry homeButton;
    public IconSpecEntry menuMoreButton;
    public IconSpecEntry menuCloseButton;


    public IconSpecEntry getBackButton() {
        return backButton;
    }

    public IconSpecEntry getHomeButton() {
        return homeButton;
    }

    public IconSpecEntry getMenuCloseButton() {
        return menuCloseButton;
    }

    public IconSpecEntry getMenuMoreButton() {
        return menuMoreButton;
    }

    /**
     * A Map.Entry with the typeface as key and the glyph string as value, fixed at construction.
     */
    public static class IconSpecEntry implements Map.Entry<Typeface, String>{
        public final Typeface tf;
        public final String unicode;

        public IconSpecEntry(Typeface typeface, String unicode) {
            this.tf = typeface;
            this.unicode = unicode;
            // The fields are assigned before this check, but a null typeface or string throws, so
            // no entry with a null part is ever returned.
            if (this.tf == null || this.unicode == null) {
                throw new IllegalArgumentException("IconSpecEntry doesn't accept null args.");
            }
        }

        @Override
        public Typeface getKey() {
            return tf;
        }

        @Override
        public String getValue() {
            return unicode;
        }

        /**
         * Leaves the entry unchanged and returns null.
         */
        @Override
        public String setValue(String value) {
            return null;
        }
    }

    public static class Builder {
        public final TitleViewIconSpec mSpec;

        public Builder() {
            mSpec = new TitleViewIconSpec();
        }

        /**
         * Returns the very object the setters write to, not a copy, so setter calls after build
         * still change the returned spec and repeated builds share it.
         */
        public TitleViewIconSpec build() {
            return mSpec;
        }

        public Builder setBackButton(Typeface typeface, String label) {
            mSpec.backButton = new IconSpecEntry(typeface, label);
            return this;
        }

        public Builder setHomeButton(Typeface typeface, String label) {
            mSpec.homeButton = new IconSpecEntry(typeface, label);
            return this;
        }

        public Builder setMenuCloseButton(Typeface typeface, String label) {
            mSpec.menuCloseButton = new IconSpecEntry(typeface, label);
            return this;
        }

        public Builder setMenuMoreButton(Typeface typeface, String label) {
            mSpec.menuMoreButton = new IconSpecEntry(typeface, label);
            return this;
        }
    }

}
