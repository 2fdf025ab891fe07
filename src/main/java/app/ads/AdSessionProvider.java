/*
 * Single-method contract returning a SessionInfo; how it is obtained is left to implementers.
 */
package app.ads;

public interface AdSessionProvider {
    SessionInfo getSession();
}
