/*
 * Handles the getDOTS reply sent by SyncCoordinator. Each entry of the response's sys array
 * becomes a Dots record queued for insertion on AppDatabase.databaseExecutor. A request error is
 * reported to the coordinator's callback as a failed sync.
 */
package app.sync;

import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.taltara.icddrb.janao.MainActivity.MainUiCallback;
import com.taltara.icddrb.janao.database.AppDatabase;

import tasks.InsertTask;
import app.model.Dots;
import viewmodel.DotsViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DotsResponseListener implements ResponseListener {
	public final SyncCoordinator coordinator;

	public DotsResponseListener(SyncCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void onResponse(String response) {
		Log.e("DotsResponse", response + "");
		// The coordinator's context must be a ViewModelStoreOwner for this lookup to succeed.
		DotsViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) this.coordinator.context).get(DotsViewModel.class);
		try {
			// Computed once per response, so every record from one reply gets the same sync date
			// in dd-MMM-yyyy form.
			String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).
					format(Calendar.getInstance().getTime());
			JSONObject jsonObject = new JSONObject(response.toString());
			JSONArray jsonArray = jsonObject.getJSONArray("sys");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dots = jsonArray.getJSONObject(i);
				Dots dot = new Dots(dots.getString("id"));
				// Apostrophes are removed from the name before storage.
				dot.name = (dots.getString("name").replace("'", ""));
				dot.address = (dots.getString("address"));
				// Each code is parsed on its own, so a non-numeric value leaves only that field
				// unset and the record is still inserted.
				try {
					dot.divisionCode = (Integer.parseInt(dots.getString("division_code")));
				} catch (NullPointerException | NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					dot.districtCode = (Integer.parseInt(dots.getString("district_code")));
				} catch (NullPointerException | NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					dot.thanaCode = (Integer.parseInt(dots.getString("thana_code")));
				} catch (NullPointerException | NumberFormatException e) {
					e.printStackTrace();
				}
				// Keys are read exactly as the server spells them. A missing key throws
				// JSONException, which ends the loop with earlier records already queued.
				dot.latitude = (dots.getString("lattitude"));
				dot.longitude = (dots.getString("longitude"));
				dot.syncDate = (date);
				AppDatabase.databaseExecutor.execute(new InsertTask(viewModel.repository, dot));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		Log.e("GetDataError", error);
		((MainUiCallback) this.coordinator.callback).onSyncResult(error, false);
	}
}
