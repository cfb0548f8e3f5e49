/*
 * Exposes one shared zero-length d_2 array for callers to reuse.
 */
package app.common;

import j3.d_2;

public final class EmptyArrays {

    public static final d_2[] EMPTY_ARRAY = new d_2[0];
}
