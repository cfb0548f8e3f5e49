/*
 * Fragment result listener for MainActivity. When a bundle carries a non-empty "message", it shows
 * that text in green on a transparent background and copies the bundle's "phone" string into the
 * user name input. The whole bundle is logged first, whatever it contains.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.taltara.icddrb.janao.MainActivity;

public class ResultMessageListener implements FragmentResultListener {

    public final MainActivity activity;

    public ResultMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        Log.e("Result", bundle.toString());
        String message = bundle.getString("message");
        // An empty message leaves the message view and the user name input as they were.
        if (!message.equals("")) {
            activity.messageText.setVisibility(View.VISIBLE);
            activity.messageText.setText(message);
            activity.messageText.setTextColor(activity.getResources().getColor(android.R.color.holo_green_dark));
            activity.messageText.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            // Anything thrown while reading phone or setting it is caught and only printed. A
            // missing phone key yields null, which setText shows as empty text.
            try {
                String phone = bundle.getString("phone");
                activity.userNameInput.setText(phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
