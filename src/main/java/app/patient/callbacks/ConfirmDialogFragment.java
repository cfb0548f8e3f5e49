/*
 * Bottom-sheet dialog that asks the user to confirm or cancel and reports the choice to its parent
 * fragment manager. onCreate reads the title and message from the arguments. onCreateView inflates
 * the layout and keeps references to the two text views and two buttons. onViewCreated, which runs
 * after it, fills in the text and wires up the buttons. Callers listen on the parent manager under
 * "confirmationKey" and read the boolean "result".
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltara.icddrb.janao.R;

public class ConfirmDialogFragment extends BottomSheetDialogFragment {
    public View rootView;
    /**
     * Read from the argument key "title" in onCreate and shown in titleView once the view exists.
     */
    public String title;
    public String message;
    public TextView titleView;
    public TextView messageView;
    public AppCompatButton cancelButton;
    public AppCompatButton confirmButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without getArguments(), title and message stay null and the text views show empty text.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("message");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself; the
        // four view fields assigned below are read later in onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
        titleView = rootView.findViewById(R.id.titleTextView);
        messageView = rootView.findViewById(R.id.messageTextView);
        cancelButton = rootView.findViewById(R.id.cancelBtn);
        confirmButton = rootView.findViewById(R.id.confirmBtn);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Safe to use the view fields here because onCreateView has already assigned them.
        titleView.setText(title);
        messageView.setText(message);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends false and confirm sends true. The bundle carries only that one key,
                // and both buttons dismiss the sheet after posting.
                Bundle result = new Bundle();

                // Save information to the bundle
                result.putBoolean("result", false);

                // Set the result
                getParentFragmentManager().setFragmentResult("confirmationKey", result);
                // The result is handed to the parent manager before dismiss, so listeners get it
                // even though the sheet then closes.
                dismiss();
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();

                // Save information to the bundle
                result.putBoolean("result", true);

                // Set the result
                getParentFragmentManager().setFragmentResult("confirmationKey", result);
                // Mirrors the cancel handler with true, under the same request key, so a single
                // listener tells the two apart only by the boolean.
                dismiss();
            }
        });
    }
}
