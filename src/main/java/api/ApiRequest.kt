package api

/**
 * A request to the server; the common query parameters, headers and signature are made for it.
 */
interface ApiRequest
