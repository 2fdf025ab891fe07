/*
 * Immutable wrapper holding one Action in a public final field.
 */
package ads.config;

public final class ActionHolder {
   public final Action action;
   public ActionHolder(Action action) { this.action = action; }
}
