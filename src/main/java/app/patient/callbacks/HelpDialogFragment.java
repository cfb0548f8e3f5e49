/*
 * Bottom sheet offering four help actions: dial a support number, compose an email, open an FAQ
 * page in a browser, or close. onCreateView inflates the layout and binds the buttons, and
 * onViewCreated wires each button to a method. Each action builds an implicit Intent and starts it
 * from the fragment's context. When no installed app can handle the Intent, the
 * ActivityNotFoundException is logged and a short failure toast is shown instead.
 */
package app.patient.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltara.icddrb.janao.R;

public class HelpDialogFragment extends BottomSheetDialogFragment {
    public View rootView;
    public AppCompatButton callButton,emailButton,faqButton,cancelButton;
    public HelpDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_dialog, container, false);
        callButton = rootView.findViewById(R.id.callBtn);
        emailButton = rootView.findViewById(R.id.emailBtn);
        faqButton = rootView.findViewById(R.id.faqBtn);
        cancelButton = rootView.findViewById(R.id.cancelBtn);
        return rootView;
    }

    /**
     * Runs after onCreateView, so the four button fields are already bound here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               callPhone();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });

        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openFAQ();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Opens a mail composer addressed to the help desk with an empty subject and body; the chooser
     * lets the user pick which mail app to use.
     */
    void sendMail(){
        String subject = "";
        String message="";
        try {
            // ACTION_SENDTO with a mailto Uri restricts the targets to apps that handle email
            // addresses.
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", "helpdesk@support-mail.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            requireContext().startActivity(Intent.createChooser(intent, "Choose an Email client :"));

        }catch (ActivityNotFoundException exception){
            Log.e("Sending a mail", "Mail failed", exception);
            Toast.makeText(requireContext(), "Failed to process the request!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    void callPhone(){
        String phoneNumber = "01700000000";
        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            requireContext().startActivity(intent);
        }catch (ActivityNotFoundException exception){
                Log.e("Calling a Phone Number", "Call failed", exception);
                Toast.makeText(requireContext(), "Failed to process the request!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_VIEW on an http Uri is routed by the system to an app that can open web pages,
     * typically a browser.
     */
    void openFAQ(){
        String url = "http://faq-portal.example/index.php/login/faq";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            requireContext().startActivity(intent);
        }catch (ActivityNotFoundException exception){
            Log.e("Opening browser", "Failed", exception);
            Toast.makeText(requireContext(), "Failed to process the request!", Toast.LENGTH_SHORT).show();
        }
    }
}
