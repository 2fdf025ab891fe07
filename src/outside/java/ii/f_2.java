/*
 * Declares an interface of eleven methods, several taking a Z_2 request or an i0_2 response; d, g
 * and f may throw, and getCarrier returns the e_2 interface declared alongside.
 */
package ii;

import ci.Z_2;
import ci.h0_2;
import ci.i0_2;

import java.io.IOException;
import java.net.ProtocolException;

import ti.T_2;
import ti.U_2;
import ti.V_2;

public interface f_2 {
  T_2 d(Z_2 request, long contentLength) throws ProtocolException;

  void g(Z_2 request) throws IOException;

  void h();

  void a();

  h0_2 f(boolean expectContinue) throws IOException;

  long b(i0_2 response);

  V_2 c(i0_2 response);

  void cancel();

  e_2 getCarrier();

  U_2 getSocket();

  boolean e();

}
