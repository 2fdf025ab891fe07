package com.ixtenix.felis

import analytics.AnalyticsImpl
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.tracker.AnalyticsApi
import com.google.gson.Gson
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.net.InetAddress
import java.net.InetSocketAddress
import retrofit2.Retrofit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun engineEventsAreStoredAndStayWhenTheSendFails() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.addBqEvent("one".toByteArray())
        main.addBqEvents(arrayOf("two".toByteArray(), "three".toByteArray()))
        main.logExternalAnalyticsEvent("level_up", """{"level":3,"mode":"hard"}""")

        // Events are stored from coroutines on the analytics scope; each store tries a send.
        val deadline = System.currentTimeMillis() + 10000
        while (rows(main).size < 4 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // No server listens at the loopback base URL, so the send fails and nothing is deleted.
        assertFalse(runBlocking { (main.analytics as AnalyticsImpl).sendStoredEvents() })

        val rows = rows(main)
        assertEquals(setOf("one", "two", "three"), rows.filter { it.first == null }.map { it.third }.toSet())
        assertEquals(Triple("game", "level_up", """{"level":3.0,"mode":"hard"}"""), rows.single { it.first != null })
    }

    @Test
    fun aRefusedSendKeepsTheEventsAndATakenOneDeletesThem() {
        var status = 500
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            val dao = Room.inMemoryDatabaseBuilder(context, FelisDatabase::class.java).allowMainThreadQueries().build()
                .analyticsDao()
            val api = Retrofit.Builder().baseUrl("http://${server.address.hostString}:${server.address.port}/").build()
                .create(AnalyticsApi::class.java)
            val analytics = AnalyticsImpl(CoroutineScope(Dispatchers.IO), { dao }, { api }, Dispatchers.IO, Gson())
            runBlocking {
                analytics.storeBqEvent("one".toByteArray())
                assertEquals(1, dao.getEvents(10).size)
                status = 200
                assertTrue(analytics.sendStoredEvents())
                assertTrue(dao.getEvents(10).isEmpty())
            }
        } finally {
            server.stop(0)
        }
    }

    private fun rows(main: MainActivity): List<Triple<String?, String?, String>> = try {
        val path = main.getDatabasePath("felis.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT groupId, eventId, data FROM o7_analytics_events ORDER BY id", null).use { c ->
                List(c.count) {
                    c.moveToNext()
                    Triple(c.getString(0), c.getString(1), String(c.getBlob(2)))
                }
            }
        }
    } catch (e: SQLiteException) {
        // Room creates the file, then its table.
        emptyList()
    }
}
