package userstate

sealed class UserStateEvent {
    object UserStateRestored : UserStateEvent()
    object UserStateAdjusted : UserStateEvent()
}
