/*
 * Declares an interface of four methods, including cancel and a failure callback taking a call and
 * an IOException.
 */
package ii;

import ci.n0_2;

import hi.t_2;

import java.io.IOException;

public interface e_2 {
  n0_2 c();

  void a();

  void cancel();

  void b(t_2 call, IOException ioe);
}
