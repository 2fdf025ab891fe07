package ads.config;

/** What a creative does when it is tapped. */
public interface Action {
}
