/*
 * Bottom-sheet dialog that takes a phone number and requests a PIN reset from the server.
 * onCreateView inflates the layout and caches its views in public fields, which PinResetCallback
 * later uses to hide progress and re-enable confirm. Cancel reports an empty message to the parent
 * under "pinResetKey" and closes. Confirm strips spaces from the number, checks it, shows
 * progress, disables itself and posts to forgot_pin. Every reply, success or failure, comes back
 * through PinResetCallback.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import app.sync.RequestHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltara.icddrb.janao.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PinResetDialogFragment extends BottomSheetDialogFragment {
    public View rootView;
    public AppCompatEditText phoneField;
    public AppCompatButton cancelButton;
    public AppCompatButton confirmButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog framework adds the returned view itself.
        rootView = layoutInflater.inflate(R.layout.fragment_pin_reset_dialog, viewGroup, false);
        phoneField = rootView.findViewById(R.id.PhoneEditText);
        cancelButton = rootView.findViewById(R.id.cancelBtn);
        confirmButton = rootView.findViewById(R.id.confirmBtn);
        progressBar = rootView.findViewById(R.id.progressBar);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The progress bar stays hidden until a request is in flight.
        progressBar.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();
                // The empty message tells the parent's result listener that no reset was
                // requested, while the same key is used as on success.
                result.putString("message", "");
                getParentFragmentManager().setFragmentResult("pinResetKey", result);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are removed first, so "017 11" is checked and sent as "01711".
                // requireNonNull throws if the field returns null text.
                String phone = Objects.requireNonNull(phoneField.getText()).toString().replace(" ", "");
                if (phone.isEmpty()) {
                    Toast.makeText(requireContext(), "Phone number required!", Toast.LENGTH_SHORT).show();
                } else if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Disabling confirm blocks duplicate requests until PinResetCallback
                    // re-enables it on failure, or dismisses the dialog on an answer.
                    confirmButton.setEnabled(false);
                    String url = getString(R.string.janao_ip_string) + "forgot_pin";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("phone", phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // PinResetDialogFragment.this is needed because, inside the anonymous
                    // listener, a plain this would be the click listener.
                    RequestHelper.sendRequest(requireContext(), url, jsonObject, "icddrb", new PinResetCallback(PinResetDialogFragment.this, phone));
                } else {
                    Toast.makeText(requireContext(), "We need a valid phone number!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
