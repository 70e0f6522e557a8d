/*
 * Collects the definitions a video offers, keeping at most one per quality value, and remembers
 * which one is shown and which is really playing. addDefinition builds the list, findDefinition
 * maps a definition sign to a quality through DefinitionUtils and returns the matching entry, and
 * the setters replace the list or the two chosen definitions directly.
 */
package com.alipay.mobile.beehive.video.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * define related information
 */
public class DefinitionInfo {

    // all supported definitions
    public List<Definition> mDefinitionList = new ArrayList<Definition>();

    // showing definition
    public Definition mShowingDefinition;

    // real definition
    public Definition mRealDefinition;

    public DefinitionInfo() {
    }

    /**
     * Quality is the identity: if an entry with the same quality exists the new one is dropped, so
     * the first one added wins. Null input is ignored. The scan is linear in list size.
     */
    public void addDefinition(Definition definition) {
        if (definition != null) {
            boolean recorded = false;
            for (Definition definitionExist : mDefinitionList) {
                if (definitionExist.quality == definition.quality) {
                    recorded = true;
                    break;
                }
            }

            if (!recorded) {
                mDefinitionList.add(definition);
            }
        }
    }

    /**
     * Returns null for an empty sign or when no listed definition has the quality the sign maps
     * to; if two entries shared a quality, the earliest in the list is returned.
     */
    public Definition findDefinition(String sign) {
        if (TextUtils.isEmpty(sign)) {
            return null;
        }

        int quality = DefinitionUtils.defToQualityInt(sign);
        if (mDefinitionList != null && mDefinitionList.size() > 0) {
            for (Definition definition : mDefinitionList) {
                if (definition != null && definition.quality == quality) {
                    return definition;
                }
            }
        }

        return null;
    }

    public List<Definition> getDefinitionList() {
        return mDefinitionList;
    }

    public Definition getRealDefinition() {
        return mRealDefinition;
    }

    public Definition getShowingDefinition() {
        return mShowingDefinition;
    }

    /**
     * Replaces the list as given, with no dedup by quality, unlike addDefinition.
     */
    public void setDefinitionList(List<Definition> definitionList) {
        mDefinitionList = definitionList;
    }

    public void setRealDefinition(Definition realDefinition) {
        mRealDefinition = realDefinition;
    }

    public void setShowingDefinition(Definition showingDefinition) {
        mShowingDefinition = showingDefinition;
    }

    @Override
    public String toString() {
        return "DefinitionInfo{" +
                "mDefinitionList=" + mDefinitionList +
                ", mShowingDefinition=" + mShowingDefinition +
                '}';
    }
}
