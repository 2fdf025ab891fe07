package com.ixtenix.felis

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.heartbeat.HeartbeatApi
import app.heartbeat.HeartbeatManager
import app.heartbeat.HeartbeatRepository
import app.heartbeat.HeartbeatRequest
import app.session.Session
import com.sun.net.httpserver.HttpServer
import consent.compliance.ComplianceManager
import di.CoreComponent
import di.CoreComponentImpl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class HeartbeatTest {
    @Test
    fun leavingTheForegroundSendsTheHeartbeatAndAFailedSendStillMarksTheSession() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val component = CoreComponent.get() as CoreComponentImpl
        val prefs = main.getSharedPreferences("FelisHeartbeat", Context.MODE_PRIVATE)
        assertEquals(0L, prefs.getLong(HeartbeatRepository.LAST_SESSION_KEY, 0))

        // The user leaves the app: each activity in the foreground (the finished splash too) stops.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        for (activity in ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnStop(activity)
        }
        assertEquals(Lifecycle.State.CREATED, component.applicationState.lifecycle.currentState)
        // No server listens at the loopback base URL: the heartbeat is dropped, the session is marked sent.
        val deadline = System.currentTimeMillis() + 10000
        while (prefs.getLong(HeartbeatRepository.LAST_SESSION_KEY, 0) == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(prefs.getLong(HeartbeatRepository.LAST_SESSION_KEY, 0) > 0)
    }

    @Test
    fun oneHeartbeatGoesOutPerSession() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val component = CoreComponent.get()
        val requests = LinkedBlockingQueue<String>()
        val server = heartbeatServer(requests)
        try {
            val request = heartbeatRequest(main, server)
            val session = Session()
            val repository = HeartbeatRepository(Dispatchers.IO) { main.getSharedPreferences("HeartbeatTest", Context.MODE_PRIVATE) }
            val manager = HeartbeatManager(session, component.environment().uidRetriever, request, repository, { CoroutineScope(Dispatchers.IO) })
            manager.started = true

            manager.onStop(main)
            val sent = requests.poll(10, TimeUnit.SECONDS)!!
            assertTrue(sent, sent.startsWith("POST /rest/data/v3/heartbeat-event?") && "os=Android" in sent)
            // Still the same session: nothing more goes out.
            manager.onStop(main)
            assertNull(requests.poll(1, TimeUnit.SECONDS))
            // A new session, a new heartbeat.
            session.onStart(main)
            manager.onStop(main)
            assertTrue(requests.poll(10, TimeUnit.SECONDS)!!.startsWith("POST /rest/data/v3/heartbeat-event?"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aSessionStartedDuringTheSendGetsItsOwnHeartbeat() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val component = CoreComponent.get()
        val requests = LinkedBlockingQueue<String>()
        val answer = CountDownLatch(1)
        val server = heartbeatServer(requests, answer)
        try {
            val request = heartbeatRequest(main, server)
            val session = Session()
            val prefs = main.getSharedPreferences("HeartbeatSessionTest", Context.MODE_PRIVATE)
            val repository = HeartbeatRepository(Dispatchers.IO) { prefs }
            val manager = HeartbeatManager(session, component.environment().uidRetriever, request, repository, { CoroutineScope(Dispatchers.IO) })
            manager.started = true

            manager.onStop(main)
            assertTrue(requests.poll(10, TimeUnit.SECONDS) != null)
            // The app comes back while the first heartbeat is still on its way.
            val first = session.currentSessionId()
            session.onStart(main)
            answer.countDown()
            val deadline = System.currentTimeMillis() + 10000
            while (prefs.getLong(HeartbeatRepository.LAST_SESSION_KEY, 0) == 0L && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(first, prefs.getLong(HeartbeatRepository.LAST_SESSION_KEY, 0))
            manager.onStop(main)
            assertTrue(requests.poll(10, TimeUnit.SECONDS)!!.startsWith("POST /rest/data/v3/heartbeat-event?"))
        } finally {
            server.stop(0)
        }
    }

    /** A loopback server that records each request; with a latch, it answers only once the latch opens. */
    private fun heartbeatServer(requests: LinkedBlockingQueue<String>, answer: CountDownLatch? = null): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                requests.add("${exchange.requestMethod} ${exchange.requestURI}")
                answer?.await(10, TimeUnit.SECONDS)
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            start()
        }

    private fun heartbeatRequest(main: MainActivity, server: HttpServer): HeartbeatRequest {
        val component = CoreComponent.get()
        val api = Retrofit.Builder().baseUrl("http://${server.address.hostString}:${server.address.port}/").build()
            .create(HeartbeatApi::class.java)
        return HeartbeatRequest({ api }, ComplianceManager(main), component.config().commonQueryParams, component.environment())
    }
}
