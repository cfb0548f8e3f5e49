/*
 * Implements x_2.a_2 and only stores a BottomSheetBehavior and an expanded flag given at
 * construction.
 */
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import n2.x_2;

public class BottomSheetStateListener implements x_2.a_2 {
    public final BottomSheetBehavior sheetBehavior;
    public final boolean expanded;

    public BottomSheetStateListener(BottomSheetBehavior sheetBehavior, boolean expanded) {
        this.sheetBehavior = sheetBehavior;
        this.expanded = expanded;
    }
}
