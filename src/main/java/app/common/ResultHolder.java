/*
 * Declares an empty abstract generic base whose type parameter must extend
 * androidx.activity.result.c_2.
 */
package app.common;

public abstract class ResultHolder<S extends androidx.activity.result.c_2> {
}
