/*
 * Extends AdListener2 with handleMessage, which takes a message string and returns a string reply.
 */
package adlistener;

public interface JsAdListener extends AdListener2 {
    String handleMessage(String message);
}
