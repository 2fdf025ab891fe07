/*
 * Sealed base for what generateQueryInfo returns, told apart with is checks.
 */
package ads.admob2

sealed class QueryInfoResult
