/*
 * RequestHelper calls onResponse with the reply body, or onError with the failure text.
 */
package app.sync;

public interface ResponseListener {

  public void onResponse(String response);
  public void onError(String msg);

}
