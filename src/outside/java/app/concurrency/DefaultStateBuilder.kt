/*
 * Subclasses fh.b_2, passing it fh.e_2.a and a StateFactory created with 10.
 */
package app.concurrency

import app.lambda.StateFactory

class DefaultStateBuilder : fh.b_2(fh.e_2.a, StateFactory(10))
