/*
 * Abstract base for ViewScope with no members; LayoutUtils casts scopes to this type.
 */
package image.sizing;

public abstract class ViewScopeImpl implements ViewScope {}
