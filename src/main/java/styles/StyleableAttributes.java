package styles;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public final class StyleableAttributes {
    public static final int[] textView = {};
}
