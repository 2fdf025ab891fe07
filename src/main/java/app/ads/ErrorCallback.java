/*
 * Single callback that receives a failure described as a String message.
 */
package app.ads;

public interface ErrorCallback {
    void onError(String error);
}
