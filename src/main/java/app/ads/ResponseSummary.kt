package app.ads

/** The short form of a [NetworkResponse] for the log: its status and payload size. */
class ResponseSummary(response: NetworkResponse) {
    private val text = "status=${response.statusCode}, bytes=${response.bytes?.size ?: 0}"

    override fun toString() = text
}
