/*
 * Declares a final class with no members that implements the imported r0_2 interface.
 */
package ii;

import ci.r0_2;

public final class a_2 implements r0_2 {
}
