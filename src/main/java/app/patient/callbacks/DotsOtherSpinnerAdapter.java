/*
 * Same hint-row handling as DotsEnrollSpinnerAdapter, used by DotsOtherDialogFragment. Row 0 is
 * grey in the open list. In the closed spinner it becomes the grey label plus an orange " *" when
 * required, or black text when optional. Rows other than 0 are drawn by ArrayAdapter unchanged.
 */
package app.patient.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sync.SpinnerItem;

import com.taltara.icddrb.janao.DotsOtherDialogFragment;
import com.taltara.icddrb.janao.R;

import java.util.List;

public class DotsOtherSpinnerAdapter extends ArrayAdapter<SpinnerItem> {

    public final DotsOtherDialogFragment fragment;
    public final boolean required;
    /**
     * The hint is read from options.get(0) rather than from the adapter's own objects, so this
     * list must hold a SpinnerItem at index 0.
     */
    public final List options;

    public DotsOtherSpinnerAdapter(DotsOtherDialogFragment fragment, Context context, int textViewResourceId, List objects, boolean required, List options) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        this.required = required;
        this.options = options;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast below relies on textViewResourceId naming a layout that is a bare TextView.
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = (TextView) view;
        // In the open list, row 0 is set to grey and a reused view for any other row to black.
        tv.setTextColor(Color.BLACK);
        if (position == 0) {
            // Set the hint text color gray
            tv.setTextColor(Color.GRAY);
        }
        return view;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Position 0 here means the spinner is closed with the hint row selected.
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view;
        if (position == 0) {
            if (required) {
                SpannableStringBuilder hintBuilder = new SpannableStringBuilder();
                String hintText = ((SpinnerItem) options.get(0)).label;
                SpannableString hint = new SpannableString(hintText);
                // The label span covers every character, from 0 to hintText.length(); for a
                // 10-character label that is 0 to 10.
                hint.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.icddrb_grey)), 0, hintText.length(), 0);
                hintBuilder.append(hint);
                SpannableString required = new SpannableString(" *");
                // Covers indices 0 to 2 of " *", so the space and the asterisk are both orange.
                required.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(android.R.color.holo_orange_dark)), 0, required.length(), 0);
                hintBuilder.append(required);
                tv.setText(hintBuilder, TextView.BufferType.SPANNABLE);
            } else {
                // An optional field's hint keeps ArrayAdapter's text, shown in black.
                tv.setTextColor(Color.BLACK);
            }
        }
        return view;
    }
}
