/*
 * Lists Dots entries by name, address and phone for choosing where to refer a patient. A tap opens
 * a ConfirmDialogFragment in the owning DotsReferDialogFragment's child fragment manager and
 * registers a ReferResultListener for the "confirmationKey" result, giving it that fragment and
 * the chosen Dots. Taps do anything only once listener is set to a
 * DotsReferDialogFragment.DotsClickListener.
 */
package app.dots;

import app.patient.callbacks.ConfirmDialogFragment;
import app.patient.callbacks.ReferResultListener;

import app.model.Dots;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltara.icddrb.janao.DotsReferDialogFragment;
import com.taltara.icddrb.janao.R;

import java.util.ArrayList;
import java.util.List;

public class DotsReferAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in binding and clicks; after changing it the caller must notify the
     * adapter.
     */
    public List<Dots> items = new ArrayList<>();
    public Context context;

    public DotsReferAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item_dots, parent, false);
        return new ReferViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferViewHolder viewHolder = (ReferViewHolder) holder;
        Dots patient = items.get(position);

        viewHolder.titleView.setText(patient.name);
        viewHolder.subtitle1View.setText(patient.address);
        viewHolder.subtitle2View.setText(patient.phone);

        // A reused row first drops the background of the position it showed before.
        viewHolder.itemView.setBackground(null);
        // Even positions get the light color, odd ones stay without a background.
        if (position % 2 == 0) viewHolder.itemView
                .setBackgroundColor(ContextCompat.getColor(context, R.color.colorLight));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnReferListener {

    }

    /**
     * Cast to DotsReferDialogFragment.DotsClickListener on tap, so any other implementation throws
     * ClassCastException; null disables taps.
     */
    public OnReferListener listener;

    public class ReferViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitle1View;
        public TextView subtitle2View;

        public ReferViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitle1View = (TextView) itemView.findViewById(R.id.subTitle1);
            subtitle2View = (TextView) itemView.findViewById(R.id.subTitle2);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Position is read at tap time; NO_POSITION is skipped because the row no longer
                // maps to an item.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    Dots dots = items.get(position);

                    // Ask for confirmation before referring the fragment's patient to the chosen DOTS
                    DotsReferDialogFragment fragment =
                            ((DotsReferDialogFragment.DotsClickListener) listener).fragment;
                    FragmentManager manager = fragment.getChildFragmentManager();
                    ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Confirmation");
                    bundle.putString("message",
                            "Do you want to refer " + fragment.patient.name + " to " + dots.name + " DOTS?");
                    dialog.setArguments(bundle);
                    dialog.show(manager, "ConfirmationDialog");
                    // Registered with the fragment as lifecycle owner, so the listener goes away
                    // when the fragment is destroyed; registering the same key again replaces the
                    // earlier listener, so only the latest chosen Dots receives the result.
                    manager.setFragmentResultListener("confirmationKey", fragment,
                            new ReferResultListener(fragment, dots));
                }
            });
        }
    }
}
