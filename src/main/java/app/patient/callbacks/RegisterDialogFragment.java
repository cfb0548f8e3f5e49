/*
 * Bottom-sheet registration form for name, age, phone, user type and a division, district and
 * upazilla cascade. onCreateView binds the views, and onViewCreated fills the user-type spinner
 * from a string array. It then observes the repository's divisions through DivisionObserver and
 * attaches DivisionSelectedListener and DistrictSelectedListener, so each choice refills the next
 * spinner down. Confirm validates the fields in a fixed order and sends the form through
 * registerUser. Outcomes reach the parent fragment manager as a fragment result under
 * "registerKey" with a "message" and, for server replies, the "phone".
 */
package app.patient.callbacks;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltara.icddrb.janao.R;

import app.sync.RequestHelper;
import app.sync.ResponseListener;
import app.sync.SpinnerItem;
import viewmodel.DataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialogFragment extends BottomSheetDialogFragment {
    public View rootView;
    public AppCompatEditText nameEditText,ageEditText,phoneEditText;
    /**
     * Each location spinner keeps a placeholder with id "-1" at index 0; the listeners and the
     * confirm checks depend on that layout.
     */
    public AppCompatSpinner userTypeSpinner,divisionSpinner,districtSpinner,thanaSpinner;
    public AppCompatButton cancelButton,confirmButton;
    public ProgressBar progressBar;

    public RegisterDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String pp1 = getArguments().getString("param1");
            String pp2 = getArguments().getString("param2");
        }
    }

    /**
     * Depends on onCreateView having bound every field first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar.setVisibility(View.GONE);
        String[] users = getResources().getStringArray(R.array.usertype_array);
        List<SpinnerItem> userList = new ArrayList<>();
        int i = 0;
        // User types get ids "0", "1", "2"... by array position, so the first array entry sits at
        // position 0, which the confirm check rejects.
        for (String user : users) {
            userList.add(new SpinnerItem(String.valueOf(i), user));
            i++;
        }
        setupSpinner(userTypeSpinner, userList, true);

        // This list is shared with DivisionObserver, which keeps the placeholder at index 0 and
        // refills the rest on each emission.
        List<SpinnerItem> divisions = new ArrayList<>();
        divisions.add(new SpinnerItem("-1", "Division"));
        // Scoped to the hosting activity; the same instance is passed to both selection listeners.
        DataRepository viewModel = new ViewModelProvider(requireActivity()).get(DataRepository.class);
        viewModel.getDivisions().observe(getViewLifecycleOwner(), new DivisionObserver(RegisterDialogFragment.this,
                divisions));

        divisionSpinner.setOnItemSelectedListener(new DivisionSelectedListener(RegisterDialogFragment.this,
                viewModel));

        districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(RegisterDialogFragment.this,
                viewModel));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still posts a result, with an empty message and no phone, so the parent
                // is told about a close through this button too.
                Bundle bundle = new Bundle();
                bundle.putString("message", "");
                getParentFragmentManager().setFragmentResult("registerKey", bundle);
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = EditTextUtils.textOf(nameEditText);
                // Spaces are removed so a number typed in groups passes the phone check below.
                String phone = Objects.requireNonNull(phoneEditText.getText()).toString().replace(" ", "");
                String user = "";
                // The server type is chosen by label: "Doctor" sends "1", "Assistant" sends "0",
                // and any other label leaves it empty.
                if (((SpinnerItem) userTypeSpinner.getSelectedItem()).label.equals("Doctor")) {
                    user = "1";
                } else if (((SpinnerItem) userTypeSpinner.getSelectedItem()).label.equals("Assistant")) {
                    user = "0";
                }

                // Read before validation; placeholder rows parse to -1, which the position checks
                // below reject.
                int division = Integer.parseInt(((SpinnerItem) divisionSpinner.getSelectedItem()).id);
                int district = Integer.parseInt(((SpinnerItem) districtSpinner.getSelectedItem()).id);
                int thana = Integer.parseInt(((SpinnerItem) thanaSpinner.getSelectedItem()).id);

                String errorMsg = "";

                // Only the first failing check is reported, so this order decides which message
                // the user sees.
                if (name.isEmpty()) {
                    errorMsg = "Name required!";
                } else if (Objects.requireNonNull(ageEditText.getText()).toString().isEmpty()) {
                    errorMsg = "Age required!";
                } else if (userTypeSpinner.getSelectedItemPosition() <= 0) {
                    errorMsg = "User type required!";
                } else if (phone.isEmpty()) {
                    errorMsg = "Phone number required!";
                } else if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                    errorMsg = "We need a valid phone number!";
                } else if (divisionSpinner.getSelectedItemPosition() < 1) {
                    errorMsg = "Division required!";
                } else if (districtSpinner.getSelectedItemPosition() < 1) {
                    errorMsg = "District required!";
                } else if (thanaSpinner.getSelectedItemPosition() < 1) {
                    errorMsg = "Thana/Upazilla required!";
                } else {
                    try {
                        // Age is parsed here, so text that is not a valid int throws into the
                        // catch and its exception message is toasted.
                        registerUser(name,
                                Integer.parseInt(Objects.requireNonNull(ageEditText.getText()).toString()),
                                phone, user, division, district, thana);
                        // On success registerUser reports its own outcome, so the toast below is
                        // skipped.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMsg = e.getMessage();
                    }
                }
                // Reached for validation failures and exceptions from the call above.
                Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view once; onViewCreated, setupSpinner callers and registerUser read these
     * fields directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_dialog, container, false);
        nameEditText = rootView.findViewById(R.id.editTextName);
        ageEditText = rootView.findViewById(R.id.ageEditText);
        phoneEditText = rootView.findViewById(R.id.PhoneEditText);
        userTypeSpinner = rootView.findViewById(R.id.userTypeSpinner);
        divisionSpinner = rootView.findViewById(R.id.divisionSpinner);
        districtSpinner = rootView.findViewById(R.id.districtSpinner);
        thanaSpinner = rootView.findViewById(R.id.thanaSpinner);
        cancelButton = rootView.findViewById(R.id.cancelBtn);
        confirmButton = rootView.findViewById(R.id.confirmBtn);
        progressBar = rootView.findViewById(R.id.progressBar);
        return rootView;
    }


    /**
     * Installs a new ArrayAdapter over listData each time; the listeners mutate the same list and
     * call this again, and setting a new adapter moves the selection back to position 0.
     */
    public final void setupSpinner(Spinner spinner, List<SpinnerItem> listData, boolean required) {
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this.getContext(),
                R.layout.spinner_item, listData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                // Only row 0 of the closed spinner is restyled: with required it shows the
                // placeholder label in grey plus an orange " *"; without it the text is just grey.
                if (position == 0) {
                    if (required) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String username = listData.get(0).label;
                        SpannableString ss1 = new SpannableString(username);
                        ss1.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.icddrb_grey)),
                                0,
                                username.length(),
                                0); // default 0 -> default flags
                        ssb.append(ss1);
                        // The span covers both characters of " *", indices 0 to 2.
                        SpannableString ss2 = new SpannableString(" *");
                        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_orange_dark)),
                                0, 2, 0);
                        ssb.append(ss2);
                        tv.setText(ssb, TextView.BufferType.SPANNABLE);
                    } else {
                        tv.setTextColor(Color.GRAY);
                    }
                }
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                // A reused view keeps no grey from the placeholder row.
                tv.setTextColor(Color.BLACK);
                // The placeholder row is also grey in the open list, overriding the black reset
                // above.
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                }
                return v;
            }

        };
        // The closed spinner uses spinner_item, while the open list uses spinner_dropdown_item.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Shows progress and disables confirm until a reply arrives; both are restored on any
     * unexpected reply or error, while the two known replies close the dialog.
     */
    public final void registerUser(String fName, int age, String phone, String userType, int division, int district, int thana) {
        progressBar.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        // The endpoint is the server base string from resources plus "register_user".
        String url = getString(R.string.janao_ip_string) + "register_user";
        JSONObject jsonObject = new JSONObject();
        // put only throws for a null key or a non-finite number, and neither occurs with these
        // literal keys and String or int values.
        try {
            jsonObject.put("fullName", fName);
            jsonObject.put("age", age);
            // The phone is sent under the "username" key.
            jsonObject.put("username", phone);
            jsonObject.put("user_type", userType);
            jsonObject.put("primary_practice_division", division);
            jsonObject.put("primary_practice_district", district);
            jsonObject.put("primary_practice_upazilla", thana);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is a plain status string: "200" and "201" each pass a message and the phone to
        // the parent and close the dialog.
        RequestHelper.sendRequest(requireContext(), url, jsonObject, "icddrb", new ResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.e("RegisterResponse", response);
                progressBar.setVisibility(View.GONE);
                if (response.equals("200")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "You will get a PIN by SMS shortly...");
                    bundle.putString("phone", phone);
                    getParentFragmentManager().setFragmentResult("registerKey", bundle);
                    dismiss();
                } else if (response.equals("201")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", "Already registered!!! Please login!");
                    bundle.putString("phone", phone);
                    getParentFragmentManager().setFragmentResult("registerKey", bundle);
                    dismiss();
                } else {
                    Toast.makeText(requireContext(), "Something went wrong! \n" + response, Toast.LENGTH_SHORT).show();
                    confirmButton.setEnabled(true);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("RegisterError", error);
                Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
            }
        });
    }
}
