// Stand-in for the game engine's host activity (a Unity-like player), which no registry serves.
package com.ixtenix.bridge

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ixtenix.engine.LegacyEngineBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections

/**
 * Stand-in for the game engine's host activity (the Unity-like player activity that
 * com.ixtenix.felis.MainActivity extends). The engine player library is not served by any
 * registry, so this stand-in has no player: it records the messages the engine would receive,
 * keeps the player's pause state, and drives the activity the way the engine does once
 * it runs: after onResume it calls readyToReceiveMessages() on itself and then the engine calls
 * listed in [pendingCalls].
 */
open class EngineActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "EngineActivity"

        /**
         * Engine calls made after readyToReceiveMessages, one LegacyEngineBinding method and its
         * arguments per line: "methodName arg1 arg2", or "getter.methodName arg1" for a method of the
         * binding that a LegacyEngineBinding getter hands out. Arguments are split at spaces, the last
         * one takes the rest of the line, and "null" passes null. Each line is taken once.
         */
        @JvmField
        val pendingCalls: MutableList<String> = Collections.synchronizedList(ArrayList())

        /** Run after each engine call, so a host can show what the call did. */
        @JvmField
        var afterEachCall: ((EngineActivity) -> Unit)? = null

        /**
         * Messages the engine received through sendEngineMessage, as "obj.msg(arg)".
         */
        @JvmField
        val receivedMessages: MutableList<String> = Collections.synchronizedList(ArrayList())
    }

    /** The player's state; the real player stops rendering while paused. */
    var playerPaused = false
        private set

    private var engineStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("player created")
    }

    // The player follows the activity's lifecycle by itself; pauseEngine/resumeEngine are the
    // host's own requests on top of that.
    override fun onPause() {
        super.onPause()
        playerPaused = true
        log("player paused with the activity")
    }

    override fun onResume() {
        super.onResume()
        playerPaused = false
        log("player resumed with the activity")
        // The engine starts talking to the host once its first frame runs, after the host's
        // onResume has returned.
        Handler(Looper.getMainLooper()).post { runEngineCalls() }
    }

    open fun pauseEngine() {
        playerPaused = true
        log("player paused")
    }

    open fun resumeEngine() {
        playerPaused = false
        log("player resumed")
    }

    /**
     * The engine's inbound channel: the real player delivers msg(arg) to the game object obj.
     */
    fun sendEngineMessage(obj: String, msg: String, arg: String) {
        receivedMessages.add("$obj.$msg($arg)")
        log("engine <- $obj.$msg($arg)")
    }

    fun quitWithCustomAd(): Boolean = false

    private fun runEngineCalls() {
        if (isFinishing || isDestroyed) return
        if (!engineStarted) {
            engineStarted = true
            call("readyToReceiveMessages")
            afterEachCall?.invoke(this)
        }
        while (true) {
            val line = synchronized(pendingCalls) { if (pendingCalls.isEmpty()) null else pendingCalls.removeAt(0) }
                ?: break
            call(line)
            afterEachCall?.invoke(this)
        }
    }

    private fun call(line: String) {
        val name = line.trim().substringBefore(' ')
        val rest = line.trim().substringAfter(' ', "")
        // "getter.method" calls method on the binding that the getter hands out, through the type the
        // getter declares.
        val getter = LegacyEngineBinding::class.java.methods
            .firstOrNull { it.name == name.substringBefore('.') && it.parameterCount == 0 && '.' in name }
        val target: Any? = try {
            if (getter == null) this else getter.invoke(this)
        } catch (e: InvocationTargetException) {
            log("engine call $line -> ${e.targetException}")
            return
        }
        val methodName = name.substringAfter('.')
        // LegacyEngineBinding's methods come first; the engine also calls the activity's own public
        // methods (setRequestedOrientation, resetOrientation).
        val candidates = (getter?.returnType ?: LegacyEngineBinding::class.java).methods.filter { it.name == methodName }
            .ifEmpty { target?.javaClass?.methods?.filter { it.name == methodName }.orEmpty() }
        if (this !is LegacyEngineBinding || candidates.isEmpty()) {
            log("engine call $line -> no such method")
            return
        }
        for (method in candidates.sortedByDescending { it.parameterCount }) {
            val args = arguments(method, rest) ?: continue
            try {
                val result = method.invoke(target, *args)
                log("engine call $line -> " + if (method.returnType == Void.TYPE) "done" else "$result")
            } catch (e: InvocationTargetException) {
                log("engine call $line -> ${e.targetException}")
            } catch (e: Exception) {
                log("engine call $line -> $e")
            }
            return
        }
        log("engine call $line -> no overload takes these arguments")
    }

    private fun arguments(method: Method, rest: String): Array<Any?>? {
        val count = method.parameterCount
        if (count == 0) return if (rest.isEmpty()) arrayOf() else null
        val parts = rest.split(' ', limit = count)
        if (rest.isEmpty() || parts.size != count) return null
        return Array(count) { i ->
            val text = parts[i]
            when (method.parameterTypes[i]) {
                String::class.java -> if (text == "null") null else text
                Int::class.javaPrimitiveType -> text.toIntOrNull() ?: return null
                Long::class.javaPrimitiveType -> text.toLongOrNull() ?: return null
                Float::class.javaPrimitiveType -> text.toFloatOrNull() ?: return null
                Boolean::class.javaPrimitiveType -> text.toBooleanStrictOrNull() ?: return null
                Array<String>::class.java -> if (text == "null") null else text.split(',').toTypedArray()
                ByteArray::class.java -> text.toByteArray()
                Array<ByteArray>::class.java -> text.split(',').map { it.toByteArray() }.toTypedArray()
                else -> return null
            }
        }
    }

    private fun log(message: String) {
        println("$TAG: $message")
    }
}
