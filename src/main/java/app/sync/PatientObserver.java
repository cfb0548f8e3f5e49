/*
 * Sends unsent patients to the server once, then refreshes from it. onChanged handles only the
 * first list it gets and posts each patient's JSON to add_patient. Every reply, good or bad,
 * lowers pending through onReply, and when pending reaches zero, or the list was empty,
 * PatientLoader.fetchPatients runs. A "200" reply also stores the patient as synced on the
 * database executor; other replies and errors go to the loader's callback.
 */
package app.sync;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.taltara.icddrb.janao.R;
import com.taltara.icddrb.janao.database.AppDatabase;

import data.PatientInsertTask;
import models.Patient;
import viewmodel.PatientViewModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the first list of unsent patients, posts each to "add_patient" and marks it synced on
 * "200". Once every reply is in, or when nothing is unsent, the user's patients are fetched back.
 */
public class PatientObserver implements Observer {
    public final PatientLoader loader;
    public final PatientViewModel viewModel;
    /**
     * Set on the first onChanged; any later list is ignored, so patients are sent at most once per
     * observer.
     */
    public boolean started;
    /**
     * Replies still awaited; starts at the list size.
     */
    public int pending;

    public PatientObserver(PatientLoader loader, PatientViewModel viewModel) {
        this.loader = loader;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        if (started) {
            return;
        }
        started = true;
        List<Patient> patients = (List<Patient>) o;
        pending = patients.size();
        // With no patients no reply will arrive to bring pending to zero, so the fetch runs here.
        if (pending == 0) {
            PatientLoader.fetchPatients(loader);
        }
        for (Patient patient : patients) {
            String url = loader.context.getString(R.string.janao_ip_string) + "add_patient";
            RequestHelper.sendRequest(loader.context, url, toJson(patient), "ENCRYPTED_KEY_PLACEHOLDER", new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    Log.e("AddPatientResponse", response);
                    // Only the exact body "200" counts as success.
                    if (response.equals("200")) {
                        patient.synced = true;
                        // Mode 0 inserts or replaces the row, so the stored patient now has synced
                        // set.
                        AppDatabase.databaseExecutor.execute(new PatientInsertTask(viewModel.repository, patient, 0));
                    } else {
                        loader.callback.onResult("Send patient: " + response);
                    }
                    onReply();
                }

                @Override
                public void onError(String error) {
                    Log.e("AddPatientError", error);
                    loader.callback.onResult("Send patient: " + error);
                    onReply();
                }
            });
        }
    }

    public void onReply() {
        // Pre-decrement: with 3 patients pending goes 3, 2, 1, 0 and the fetch runs on the third
        // reply only.
        if (--pending == 0) {
            PatientLoader.fetchPatients(loader);
        }
    }

    /**
     * The patient under the field names that fetch_data gives back.
     */
    public static JSONObject toJson(Patient patient) {
        // JSONObject.put with a null value removes the key, so null fields are left out; a
        // JSONException is only printed and the object built so far is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("pid", patient.pid);
            json.put("name", patient.name);
            json.put("age", patient.age);
            json.put("sex", patient.gender);
            json.put("phone", patient.phone);
            json.put("alt_phone", patient.altPhone);
            json.put("division", patient.division);
            json.put("district", patient.district);
            json.put("thana", patient.thana);
            json.put("address", patient.area);
            json.put("idno_type", patient.identificationType);
            json.put("idno", patient.identificationNo);
            json.put("bact_stat", patient.caseType);
            json.put("history", patient.treatmentCategory);
            json.put("tb_side", patient.tbSite);
            json.put("rif_resistance", patient.rif);
            json.put("pp_id", patient.ppId);
            json.put("created_by", patient.createdBy);
            json.put("dots_id", patient.dotsId);
            json.put("facility", patient.facility);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
