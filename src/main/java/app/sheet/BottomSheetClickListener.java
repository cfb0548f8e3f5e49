/*
 * Implements j_2 so a call to a passes the stored state to the behavior's E method and returns
 * true, without using the view or arguments.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import k0.j_2;

public class BottomSheetClickListener implements j_2 {
    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public BottomSheetClickListener(BottomSheetBehavior sheetBehavior, int state) {
        this.sheetBehavior = sheetBehavior;
        this.state = state;
    }

    @Override
    public boolean a(View view, j_2.a_2 arguments) {
        sheetBehavior.E(this.state);

        return true;
    }
}
