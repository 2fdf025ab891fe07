/*
 * Action variant with no data, standing for doing nothing.
 */
package ads.config;

public final class NoAction implements Action {
}
