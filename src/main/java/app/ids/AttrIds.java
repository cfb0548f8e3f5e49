/*
 * Holds five public constant arrays of attribute resource ids written as raw integers.
 */
package app.ids;

// Attribute id arrays: 0x0101xxxx entries are framework attributes, the rest are app attributes.
public final class AttrIds {

    /**
     * Entries in every array are in ascending numeric order, which Android's styled-attribute
     * lookups require of attribute arrays.
     */
    public static final int[] idAttrs = {
            16842960,
            2130968909,
            2130968960,
            2130968968,
            2130969138,
            2130969385,
            2130969386,
            2130969387,
            2130969388,
            2130969389,
            2130969422
    };

    public static final int[] nameAttrs = {
            16842755,
            16843245,
            2130968633,
            2130969343
    };

    public static final int[] autoVerifyAttrs = {
            16844014,
            2130968578,
            2130969291,
            2130969687
    };

    public static final int[] singleAttrs = {
            2130969487
    };

    /**
     * Shares its 16842960 entry with idAttrs.
     */
    public static final int[] labelAttrs = {
            16842753,
            16842960,
            2130969428
    };
}
