package com.ixtenix.engine.exception

/**
 * An error raised inside the engine. Its stack trace is the engine's own, so reports show engine
 * frames instead of the native frames that forwarded the error.
 */
class EngineException(message: String) : Exception(message) {

    companion object {
        // "Namespace.Class:Method(args) (at Assets/File.cs:12)" or "Namespace.Class.Method (args)"
        private val FRAME = Regex("""^\s*(.+?)[.:]([^.:\s(]+)\s*\(.*?\)(?:\s*\(at (.+):(\d+)\))?\s*$""")

        @JvmStatic
        fun fromStackTrace(message: String, stackTrace: Array<String>): EngineException {
            val exception = EngineException(message)
            exception.stackTrace = stackTrace.filter { it.isNotBlank() }.map(::parseFrame).toTypedArray()
            return exception
        }

        // A line that is not a frame is kept whole as the class name, so no line is lost.
        private fun parseFrame(line: String): StackTraceElement {
            val match = FRAME.matchEntire(line) ?: return StackTraceElement(line.trim(), "", null, -1)
            val (declaringClass, method, file, lineNumber) = match.destructured
            return StackTraceElement(
                declaringClass,
                method,
                file.ifEmpty { null },
                lineNumber.toIntOrNull() ?: -1
            )
        }
    }
}
