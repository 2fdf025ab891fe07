package auth

/**
 * Asks for the signed-in player's details; the answer goes to [onPlayerDetails], null while no
 * player is signed in.
 */
fun interface PlayerDetailsRequest {
    fun onPlayerDetails(playerId: String?, displayName: String?)
}
