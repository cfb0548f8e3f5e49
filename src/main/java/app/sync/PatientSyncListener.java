/*
 * Turns the sys array of the fetch_data reply into Patient records, marks each as synced and
 * queues it with PatientInsertTask on the database executor. It then reports one message through
 * the loader's callback: success once every record is queued, or the JSON or request error.
 */
package app.sync;

import android.util.Log;

import com.taltara.icddrb.janao.database.AppDatabase;

import data.PatientInsertTask;
import models.Patient;
import viewmodel.PatientViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientSyncListener implements ResponseListener {
    public final PatientViewModel viewModel;
    public final PatientLoader loader;

    public PatientSyncListener(PatientLoader patientLoader, PatientViewModel viewModel) {
        this.loader = patientLoader;
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(String response) {
        // Only the response length is logged, so no patient fields reach the log.
        Log.e("PatientsResponse", (response == null ? 0 : response.length()) + " chars");
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("sys");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                // The pid is parsed as a long from its string form.
                Patient patient = new Patient(Long.parseLong(data.getString("pid")));
                patient.name = (data.getString("name"));
                // A non-numeric age leaves age at its default, and the record is still built.
                try {
                    patient.age = (Integer.parseInt(data.getString("age")));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                patient.gender = (data.getString("sex"));
                patient.phone = (data.getString("phone"));
                patient.altPhone = (data.getString("alt_phone"));
                // The three area codes share one try block. If district fails, division is already
                // set and thana is skipped.
                try {
                    patient.division = (Integer.parseInt(data.getString("division")));
                    patient.district = (Integer.parseInt(data.getString("district")));
                    patient.thana = (Integer.parseInt(data.getString("thana")));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                patient.area = (data.getString("address"));
                patient.identificationType = (data.getString("idno_type"));
                patient.identificationNo = (data.getString("idno"));
                patient.caseType = (data.getString("bact_stat"));
                patient.treatmentCategory = (data.getString("history"));
                patient.tbSite = (data.getString("tb_side"));
                patient.rif = (data.getString("rif_resistance"));

                patient.ppId = (data.getString("pp_id"));
                patient.createdBy = (data.getString("created_by"));
                try {
                    patient.dotsId = (Integer.parseInt(data.getString("dots_id")));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                // JSONObject.getString returns the text "null" for a JSON null. A missing start
                // date therefore gives status "0", and any other value gives "1".
                patient.treatmentStatus = (data.getString("treatment_started_date").equals("null") ? "0" : "1");
                patient.treatmentStartDate = (data.getString("treatment_started_date"));
                patient.treatmentOutcome = (data.getString("treatment_outcome"));
                patient.outcomeDate = (data.getString("treatment_completion_date"));
                // Records that come from the server are stored as already synced.
                patient.synced = !false;
                // Queuing returns at once, so the success message below can arrive before these
                // inserts finish.
                AppDatabase.databaseExecutor.execute(new PatientInsertTask(viewModel.repository, patient, 0));
            }
            // A JSONException skips this line, so the callback then gets the error instead.
            this.loader.callback.onResult("Patients synced!");
        } catch (JSONException e) {
            e.printStackTrace();
            this.loader.callback.onResult("Get patients: " + e.getMessage());
        }

    }

    @Override
    public void onError(String error) {
        Log.e("GetPatientsError", error);
        this.loader.callback.onResult("Get patients: " + error);
    }
}
