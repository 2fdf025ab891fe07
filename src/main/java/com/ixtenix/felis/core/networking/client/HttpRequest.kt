package com.ixtenix.felis.core.networking.client

/**
 * A request that [FelisHttpClient] executes; no caller builds one or reads a member of it.
 */
class HttpRequest
