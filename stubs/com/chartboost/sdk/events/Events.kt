// Stand-in for the Chartboost SDK's events (com.chartboost.sdk.events), which no registry serves:
// what its callbacks hand over; an error carries its code and the exception behind it, if any.
package com.chartboost.sdk.events

class CacheEvent
class CacheError(val code: Code, val exception: Exception?) {
    enum class Code { REQUIRES_SESSION, CACHE_FAILURE, CACHE_FILE_IO_ERROR, CACHE_FILE_FIND_ERROR, CACHE_FILE_EMPTY, NO_FILL }
}
class ShowEvent
class ShowError(val code: Code, val exception: Exception?) {
    enum class Code { EMPTY }
}
class ClickEvent
class ClickError
class DismissEvent
class ExpiredEvent
class ImpressionEvent
class RewardEvent
class StartError
