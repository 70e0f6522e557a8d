/*
 * Filters arrays and lists with an ICollectionFetchCompare predicate, called as fetch(item,
 * behave) with the caller's behave value for each non-null element. Null or empty input gives null
 * rather than an empty result, and null elements are skipped without reaching the predicate. The
 * fetchAll methods collect every match in order, and fetchFirst returns the earliest match or
 * null. The match methods report whether fetchFirst found one.
 */
package xyz.calretra.common.v2.tool.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description ：集合算法QAQ
 */
public final class CollectionFetch {


    public static <ITEM, WHICH> ITEM[] fetchAllFromArray(ITEM[] array, WHICH behave, ICollectionFetchCompare<ITEM, WHICH> testInterface) {
        if (null == array || (null != array && array.length <= 0)) {
            return null;
        }

        // Example: String[] {"a", null, "bb"} with a length-over-one test yields String[] {"bb"}.
        // No match yields an empty array, unlike the null returned for empty input.
        List<ITEM> resultList = new ArrayList<>();

        for (ITEM tempItem : array) {
            if (null == tempItem) {
                continue;
            }

            if (testInterface.fetch(tempItem, behave)) {
                resultList.add(tempItem);
            }
        }

        // keep the runtime component type of the input array
        return resultList.toArray(Arrays.copyOf(array, 0));
    }

    public static <ITEM, WHICH> List<ITEM> fetchAllFromList(List<ITEM> array, WHICH behave, ICollectionFetchCompare<ITEM, WHICH> testInterface) {
        if (null == array || (null != array && array.isEmpty())) {
            return null;
        }

        List<ITEM> resultList = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            ITEM tempItem = array.get(i);

            if (null == tempItem) {
                continue;
            }

            if (testInterface.fetch(tempItem, behave)) {
                resultList.add(tempItem);
            }
        }

        // A new list, not the input, so changing it leaves the caller's list alone.
        return resultList;
    }

    public static <ITEM, WHICH> ITEM fetchFirstFromArray(ITEM[] array, WHICH behave, ICollectionFetchCompare<ITEM, WHICH> testInterface) {
        if (null == array || (null != array && array.length <= 0)) {
            return null;
        }

        for (ITEM tempItem : array) {
            if (null == tempItem) {
                continue;
            }

            if (testInterface.fetch(tempItem, behave)) {
                return tempItem;
            }
        }

        return null;
    }

    public static <ITEM, WHICH> ITEM fetchFirstFromList(List<ITEM> array, WHICH behave, ICollectionFetchCompare<ITEM, WHICH> testInterface) {
        if (null == array || (null != array && array.isEmpty())) {
            return null;
        }

        for (int i = 0; i < array.size(); i++) {
            ITEM tempItem = array.get(i);

            if (null == tempItem) {
                continue;
            }

            if (testInterface.fetch(tempItem, behave)) {
                return tempItem;
            }
        }

        return null;
    }

    public static <ITEM, WHICH> boolean matchFromArray(ITEM[] array, WHICH behave, ICollectionFetchCompare<ITEM, WHICH> testInterface) {
        // A null return can only mean no match, because fetchFirstFromArray never returns a null
        // element; null or empty input therefore also gives false.
        return (fetchFirstFromArray(array, behave, testInterface) != null);
    }

    public static <ITEM, WHICH> boolean matchFromList(List<ITEM> array, WHICH behave, ICollectionFetchCompare<ITEM, WHICH> testInterface) {
        return (fetchFirstFromList(array, behave, testInterface) != null);
    }
}
