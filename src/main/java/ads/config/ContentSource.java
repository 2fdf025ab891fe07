package ads.config;

/** Where a creative's content comes from. */
public interface ContentSource {
}
