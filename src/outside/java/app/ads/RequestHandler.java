/*
 * Declares one method that takes a FetchRequest and a qh.c_2 callback.
 */
package app.ads;

public interface RequestHandler {
    void handle(FetchRequest request, qh.c_2 callback);
}
