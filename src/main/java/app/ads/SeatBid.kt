/*
 * Data class pairing a seat name with its bids, both defaulting to empty.
 */
package app.ads

data class SeatBid(
        val seat: String = "",
        val bidList: List<Any?> = emptyList()
    ) {
    override fun toString(): String = "SeatbidModel(seat=$seat, bidList=$bidList)"
}
