package messaging

/**
 * Sends messages to the engine. Every message goes to the engine's "NativeInterface" object.
 */
interface EngineMessenger {

    fun send(obj: String, method: String, arg: String)
}
