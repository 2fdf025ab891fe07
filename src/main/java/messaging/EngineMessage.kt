package messaging

data class EngineMessage(val target: String, val method: String, val argument: String)
