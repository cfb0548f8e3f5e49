/*
 * Exposes one shared s_2 instance constructed with the text "NULL".
 */
package app.common;

import e.s_2;

public final class NullSentinel {

    public static final s_2 NULL_VALUE = new s_2("NULL");
}
