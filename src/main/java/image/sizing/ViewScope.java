/*
 * Type that adds nothing to FallbackHandler; LayoutUtils and OncePreDrawListener take it as the
 * scope.
 */
package image.sizing;

public interface ViewScope extends FallbackHandler {}
