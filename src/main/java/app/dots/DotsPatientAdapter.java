/*
 * Binds Patient records to rows of custom_list_item_dots_patient. The caller fills the public
 * items list and sets listener. Each bind writes name, info, extra info, a date and the DOTS
 * comment at once, while the location line arrives later through a DataRepository geo lookup
 * observed by PatientDetailsObserver. A tap navigates to the dots patient details screen, passing
 * the patient and the list fragment's patientType. The constructor needs a context that is a
 * ViewModelStoreOwner.
 */
package app.dots;

import app.sync.LiveDataBinder;

import androidx.navigation.Navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltara.icddrb.janao.DotsPatientListFragment;
import com.taltara.icddrb.janao.R;

import models.Patient;
import viewmodel.DataRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DotsPatientAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in both binding and clicks; whoever changes it must call a notify method so
     * rows stay in step.
     */
    public List<Patient> items = new ArrayList<>();
    public Context context;
    /**
     * Must be a DotsPatientListFragment.ItemClickListener when set, since the tap handler casts
     * it; while null, taps do nothing.
     */
    public OnDotsPatientListener listener;
    public DataRepository viewModel;

    public DotsPatientAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException if the context is not a ViewModelStoreOwner; the repository
        // instance is scoped to that owner.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(DataRepository.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_list_item_dots_patient, parent, false);
        return new DotsPatientViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DotsPatientViewHolder viewHolder = (DotsPatientViewHolder) holder;
        Patient patient = items.get(position);

        // The English locale fixes the month abbreviations whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy", Locale.ENGLISH);
        viewHolder.titleView.setText(patient.name);

        // Looks up the geo by division, district and thana; the observer fills subtitle1 when a
        // value arrives. Any exception here is only logged, so the remaining fields below still
        // bind.
        try {
            LiveDataBinder.observe(viewModel.getGeo(patient.division, patient.district,
                            patient.thana),
                    new PatientDetailsObserver(this, patient, viewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.subtitle2View.setText(patient.info);
        viewHolder.subtitle3View.setText(patient.extraInfo);
        // pid is read as milliseconds since the epoch and shown in the dd/MMM/yy format.
        viewHolder.subtitle4View.setText(sdf.format(new Date(patient.pid)));
        viewHolder.subtitle5View.setText(patient.dotsComment);

        // A reused row first drops the background of the position it showed before.
        viewHolder.itemView.setBackground(null);
        // Even positions get the light color and odd ones keep no background, giving alternating
        // stripes.
        if (position % 2 == 0) viewHolder.itemView
                .setBackgroundColor(ContextCompat.getColor(context, R.color.colorLight));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnDotsPatientListener {

    }

    public class DotsPatientViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitle1View;
        public TextView subtitle2View;
        public TextView subtitle3View;
        public TextView subtitle4View;
        public TextView subtitle5View;

        public DotsPatientViewHolder(View itemView) {
            super(itemView);
            AppCompatImageView indicatorView = (AppCompatImageView) itemView.findViewById(R.id.colorIndicator);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitle1View = (TextView) itemView.findViewById(R.id.subTitle1);
            subtitle2View = (TextView) itemView.findViewById(R.id.subTitle2);
            subtitle3View = (TextView) itemView.findViewById(R.id.subTitle3);
            subtitle4View = (TextView) itemView.findViewById(R.id.subTitle4);
            subtitle5View = (TextView) itemView.findViewById(R.id.subTitle5);

            itemView.setOnClickListener(v -> {
                // Read at tap time rather than captured at bind, so it follows later inserts and
                // removals; NO_POSITION means the row no longer maps to an item.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    Patient p = items.get(position);

                    // Open the patient details screen with the list's category
                    DotsPatientListFragment.ItemClickListener clickListener =
                            (DotsPatientListFragment.ItemClickListener) listener;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("patient", p);
                    bundle.putString("category", clickListener.fragment.patientType);
                    // Needs clickListener.view to sit inside a NavHost whose graph holds this
                    // action.
                    Navigation.findNavController(clickListener.view).navigate(R.id.action_dotsHomeFragment_to_dotsPatientDetailsFragment, bundle, null);
                }
            });
        }
    }
}
