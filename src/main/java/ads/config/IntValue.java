/*
 * Value2 variant that carries one primitive int, fixed at construction.
 */
package ads.config;

public final class IntValue implements Value2 {
   public final int value;
   public IntValue(int value) { this.value = value; }
}
