/*
 * Shows Patient records as rows of custom_list_item with name, info, a status line and a date,
 * striping even rows. The caller fills items and sets listener; a tap then navigates from the
 * patient list screen to patient details, passing the tapped Patient as the "patient" parcelable.
 */
package app.dots;

import androidx.navigation.Navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltara.icddrb.janao.PatientListFragment;
import com.taltara.icddrb.janao.R;

import models.Patient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PatientListAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position in bind and click; notify the adapter after changing it.
     */
    public List<Patient> items = new ArrayList<>();
    public Context context;
    /**
     * Must be a PatientListFragment.ItemClickListener when set, as the tap handler casts it and
     * uses its view to find the NavController; null makes taps do nothing.
     */
    public OnPatientClickListener listener;

    public PatientListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item, parent, false);
        return new PatientViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatientViewHolder viewHolder = (PatientViewHolder) holder;
        Patient patient = items.get(position);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.ENGLISH);
        // A non-empty status wins; otherwise a treatmentStatus of "1" means started, and anything
        // else, including empty or null, means not started. Example: status empty and
        // treatmentStatus "1" give "Treatment started".
        String status = !TextUtils.isEmpty(patient.status) ?
                patient.status :
                !TextUtils.isEmpty(patient.treatmentStatus) && patient.treatmentStatus.equals("1") ?
                        "Treatment started" : "Treatment not started";

        viewHolder.titleView.setText(patient.name);
        viewHolder.subtitle1View.setText(patient.info);
        viewHolder.subtitle2View.setText(status);
        // pid is taken as epoch milliseconds and shown in dd/MMM/yy with English month names.
        viewHolder.subtitle3View.setText(sdf.format(new Date(patient.pid)));

        // A reused row first drops the background of the position it showed before.
        viewHolder.itemView.setBackground(null);
        // Even positions get the light color; odd positions keep no background.
        if (position % 2 == 0) viewHolder.itemView
                .setBackgroundColor(ContextCompat.getColor(context, R.color.colorLight));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnPatientClickListener {

    }

    public class PatientViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitle1View;
        public TextView subtitle2View;
        public TextView subtitle3View;

        public PatientViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitle1View = (TextView) itemView.findViewById(R.id.subTitle1);
            subtitle2View = (TextView) itemView.findViewById(R.id.subTitle2);
            subtitle3View = (TextView) itemView.findViewById(R.id.subTitle3);

            itemView.setOnClickListener(v -> {
                // Read at tap time so it reflects later inserts and removals; NO_POSITION is
                // skipped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    Patient p = items.get(position);

                    // Open the patient details screen
                    PatientListFragment.ItemClickListener clickListener =
                            (PatientListFragment.ItemClickListener) listener;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("patient", p);
                    // Requires the listener's view to sit inside a NavHost whose graph has this
                    // action.
                    Navigation.findNavController(clickListener.view).navigate(R.id.action_patientListFragment_to_patientDetailsFragment, bundle, null);
                }
            });
        }
    }
}
