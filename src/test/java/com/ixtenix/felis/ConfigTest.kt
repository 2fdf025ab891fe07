package com.ixtenix.felis

import com.sun.net.httpserver.HttpServer
import config.AppConfig
import di.CoreComponent
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    @Test
    fun theGalleryAdUnitIsReadFromTheServerAndNoneWhenItFails() {
        ProgramStarter.start(emptyList())
        val running = CoreComponent.get().config()
        var status = 200
        var answer = """{"adUnitId":"gallery-unit"}"""
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/rest/nC/v1/videoGallery") { exchange ->
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val config = AppConfig(
                AppConfig.Server("http://${server.address.hostString}:${server.address.port}/"),
                running.connectivity, running.commonQueryParams, running.webQueryParams
            )
            assertEquals("gallery-unit", runBlocking { config.fetchAdUnit() }?.adUnitId)
            answer = "{}"
            assertNull(runBlocking { config.fetchAdUnit() })
            status = 500
            assertNull(runBlocking { config.fetchAdUnit() })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun anEmptyAnswerGivesNoGalleryAdUnit() {
        ProgramStarter.start(emptyList())
        val running = CoreComponent.get().config()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/rest/nC/v1/videoGallery") { exchange ->
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val config = AppConfig(
                AppConfig.Server("http://${server.address.hostString}:${server.address.port}/"),
                running.connectivity, running.commonQueryParams, running.webQueryParams
            )
            assertNull(runBlocking { config.fetchAdUnit() })
        } finally {
            server.stop(0)
        }
    }
}
