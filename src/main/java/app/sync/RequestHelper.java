/*
 * Wraps Volley. sendRequest turns a JSONObject into form parameters on a POST StringRequest and
 * routes its success or error to a ResponseListener. Every request goes through one RequestQueue
 * held by the shared BindableSqlQuery instance.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a form-encoded POST and adds it to the shared queue.
 */
public class RequestHelper {

  public static void sendRequest(Context context, String url, final JSONObject data, final String key,
                                 final ResponseListener l) {
    StringRequest string = new StringRequest(Request.Method.POST, url, new Listener<String>() {
      @Override
      public void onResponse(String response) {
        l.onResponse(response);
      }
    }, new ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Errors reach the listener only as the VolleyError's text.
        l.onError(error.toString());
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        HashMap<String, String> headers=new HashMap<String, String>();
        return headers;
      }

      // The key is put first, then every data entry is copied as a string, so offset 120 becomes
      // "120". A data entry named encrypted_key therefore replaces the key argument.
      @Override
      public Map<String, String> getParams() {
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("encrypted_key", key);
        Iterator<String> iterator = data.keys();
        while(iterator.hasNext()){
          String currentKey = iterator.next();
          try {
            String value = data.getString(currentKey);
            params.put(currentKey,value);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        // Only parameter names are logged, not their values.
        Log.e("Data:", params.keySet() + " for PostData");
        return params;
      }
    };
    // Starts with a 5000 ms timeout and allows 3 retries. With backoff 2, each timeout triples,
    // giving 5000, 15000, 45000 and 135000 ms.
    string.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 2.0f));
    Context applicationContext = context.getApplicationContext();
    BindableSqlQuery holder;
    // Shared holder of the request queue, created once
    synchronized (BindableSqlQuery.class) {
      // The class lock stops two first calls from building two queues.
      if (BindableSqlQuery.instance == null) {
        BindableSqlQuery.instance = new BindableSqlQuery(applicationContext);
      }
      holder = BindableSqlQuery.instance;
    }
    RequestQueue queue = holder.getRequestQueue();
    // Enqueue the request on the cache or network queue
    queue.add(string);
  }
}
