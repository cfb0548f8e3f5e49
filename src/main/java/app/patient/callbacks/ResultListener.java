/*
 * Handles a fragment result for the home fragment. It logs the bundle and, only when its "result"
 * flag is true, starts a PatientLoader with the fragment's context and toasts whatever string the
 * loader reports back. Bundle.getBoolean returns false for a missing key, so results without
 * "result" are only logged.
 */
package app.patient.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import app.sync.PatientLoader;

import com.taltara.icddrb.janao.HomeFragment;

public class ResultListener implements FragmentResultListener {
    public final HomeFragment fragment;

    public ResultListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onFragmentResult(String s, Bundle bundle) {
        Log.e("Result", bundle.toString());
        if (bundle.getBoolean("result")){
            new PatientLoader(fragment.requireContext(), "icddrb",
                    new PatientLoader.PatientCallback() {
                        @Override
                        public void onResult(String success) {
                            Toast.makeText(fragment.requireContext(), success, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
