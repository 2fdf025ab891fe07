package utils

/**
 * A value kept in [scopes.ScopeRegistry] for the life of its scope.
 */
class ScopedValue(val value: Any)
