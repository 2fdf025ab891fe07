/*
 * Context element with no members of its own.
 */
package ads.scheduler;

import dispatch.ContextElement;

public final class NoOpExceptionHandler implements ContextElement {
}
