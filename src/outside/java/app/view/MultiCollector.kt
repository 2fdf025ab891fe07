/*
 * Routes each value a flow emits to one handler, chosen by an integer kind fixed at construction,
 * so one collector type serves many different flows. Each branch casts both the value and the
 * target to the types its kind expects, so a mismatched pair throws ClassCastException only when a
 * value is emitted. The branches that invoke a suspend function, send to a channel or await a task
 * suspend emit until that work ends, which holds back the flow's next value.
 */
package app.view

import antiaddiction.AntiAddictionController
import antiaddiction.AntiAddictionStatus
import backend.Backend
import backend.BackendSignal
import backend.PrimarySignal
import backend.SecondarySignal
import callbacks.EventCallback
import config.TrackerConfig
import dispatch.EventDispatcher
import display.DisplayChange
import display.DisplayUpdater
import events.Event
import handlers.PrimarySignalTask
import handlers.SecondarySignalTask
import handlers.SignalHandler
import host.ActivityHost
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logs.LogWriter
import messaging.EngineMessage
import messaging.EngineMessenger
import notify.ChangeNotifier
import payloads.Payload
import remote.RemoteSender
import reports.ReportSender
import tasks.RunnableTask
import tasks.TaskRunner
import timers.EventTrigger
import tracked.TrackedEvent
import tracking.Tracker

/**
 * A [FlowCollector] whose handling of each value is chosen by [kind] and applied to [target].
 */
class MultiCollector(@JvmField val target: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {

    /**
     * The generic casts are erased at runtime, so a wrong element type in a collection, channel or
     * function is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Any Number is accepted, so an emitted Int 3 becomes 3.0f.
                val floatValue = (value as Number).toFloat()
                ((target as FloatTarget).state as L.v1_2).k(floatValue)
            }
            // The lambda's result is discarded, but emit waits for it to finish.
            1 -> (target as suspend (Any?) -> Any?).invoke(value)
            // The Boolean from add is ignored, so a duplicate offered to a Set is dropped without
            // notice.
            2 -> (target as MutableCollection<Any?>).add(value)
            // The channel's element type is non-null, so null is replaced before sending.
            3 -> (target as SendChannel<Any>).send(value ?: Hh.c_2.b)
            4 -> {
                val event = value as Event
                val dispatcher = target as EventDispatcher
                // The callback is built for every event reaching this branch, whether or not its
                // payload is rewritten.
                val callback = EventCallback(event, 1)
                val tracker = dispatcher.tracker as Tracker
                val config = tracker.config as TrackerConfig
                // Only this event has its JSON payload rewritten. firebaseId is inserted as the
                // first field, so {"a":1} with id X becomes {"firebaseId":"X","a":1}.
                val tracked = if (event.category == "compliance" && event.name == "pref-collection-completed") {
                    val data = event.payload
                    var payload: String? = null
                    // A null payload stays null, while an empty string makes first() throw
                    // NoSuchElementException before the check message is built.
                    if (data != null) {
                        val firebaseId = (config.backend as Backend).firebaseId()
                        payload = if (firebaseId != null) {
                            // A payload that is not wrapped in braces throws
                            // IllegalStateException, and the event is not sent.
                            check(data.first() == '{' && data.last() == '}') { "Invalid JSON string: $data" }
                            data.replaceFirst("{", "{\"firebaseId\":\"$firebaseId\",")
                        } else {
                            // Without a firebaseId the payload passes through unchanged and is not
                            // checked for braces.
                            data
                        }
                    }
                    TrackedEvent(callback, payload)
                } else {
                    TrackedEvent(callback, null)
                }
                (tracker.sink as Backend).send(tracked)
            }
            5 -> {
                val pair = value as Pair<*, *>
                val name = pair.first as String
                // toLong truncates a fractional time, so 1.9 becomes 1.
                val time = (pair.second as Number).toLong()
                (target as ReportSender).sendReport(name, time)
            }
            6 -> {
                val floatValue = (value as Number).toFloat()
                (target as Dh.F0_2).invoke(floatValue)
            }
            // Every status other than BLOCKED is ignored.
            7 -> if ((value as AntiAddictionStatus) == AntiAddictionStatus.BLOCKED) {
                val host = target as ActivityHost
                val antiAddiction = host.antiAddiction
                (antiAddiction as AntiAddictionController).showBlocked(host.activity)
            }
            8 -> {
                val message = value as EngineMessage
                val messenger = target as EngineMessenger
                // The message is sent before the breadcrumb is recorded, so if sendMessage throws,
                // no breadcrumb is written.
                messenger.binding.sendMessage(message.target, message.method, message.argument)
                messenger.reportBreadcrumb(message)
            }
            10 -> {
                val signal = value as BackendSignal
                val listener = (target as Backend).listener
                // With no listener the signal is dropped.
                if (listener != null) {
                    // A signal of neither type matches no branch and is ignored.
                    when (signal) {
                        is PrimarySignal -> {
                            val event = signal.event
                            val handler = listener as SignalHandler
                            // launch returns at once, so emit does not wait for the signal to be
                            // handled.
                            handler.singleScope.launch(block = PrimarySignalTask(handler, event, null))
                        }
                        is SecondarySignal -> {
                            val event = signal.event
                            val handler = listener as SignalHandler
                            handler.singleScope.launch(block = SecondarySignalTask(handler, event, null))
                        }
                    }
                }
            }
            11 -> {
                // async followed by await makes emit suspend until the runnable has run, and await
                // rethrows any exception the task raised.
                val runnable = value as Runnable
                (target as TaskRunner).scope.async(block = RunnableTask(runnable, null)).await()
            }
            // The emitted value is ignored, and each emission causes one update.
            12 -> (target as DisplayUpdater).update()
            13 -> (target as ChangeNotifier).listener(value as DisplayChange)
            14 -> {
                val time = (value as Number).toLong()
                (target as EventTrigger).triggerEvent(time)
            }
            15 -> {
                // The pair order here is (time, message), the reverse of the (name, time) pair
                // used by kind 5.
                val pair = value as Pair<*, *>
                val time = (pair.first as Number).toLong()
                val message = pair.second as String
                (target as LogWriter).writeLog(time, message)
            }
            else -> {
                // Every kind not listed above, including negative ones, lands here.
                val pair = value as Pair<*, *>
                val payload = pair.first as Payload
                val fields = pair.second as Map<*, *>
                (target as RemoteSender).sendToBe(payload, fields)
            }
        }
    }
}
