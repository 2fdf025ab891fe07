package app.adapter;

/**
 * App-open ad: loaded ahead and kept by its adapter until the app comes to the front.
 */
public interface AppOpenAdapter extends AdInstance {
}
