/*
 * Final class with no declared fields or methods.
 */
package app.ads;

public final class Constants {
}
