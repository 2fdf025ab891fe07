package com.ixtenix.felis

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): not a test of its own, run by name with
 * -Dfelis.calls=<file of engine calls> and -Dfelis.png=<screenshot file>.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val calls = System.getProperty("felis.calls")?.let { path ->
            File(path).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        }.orEmpty()
        val main = ProgramStarter.start(calls)
        println("running: ${main.javaClass.name}")
        ProgramStarter.screenshot(main, File(System.getProperty("felis.png") ?: "target/screen.png"))
    }
}
