/*
 * Declares a final raw HashSet subtype that adds no members.
 */
package ads.adx;

import java.util.HashSet;

public final class AdxHashSet extends HashSet {}
