package ads.config;

/** A value a creative's property takes. */
public interface Value2 {
}
