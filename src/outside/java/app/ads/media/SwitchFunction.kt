/*
 * Packs many unrelated one-argument functions into one callable, and the classId given at
 * construction picks which branch invoke runs on every call. Most branches cast their argument to
 * the type they expect, so passing the wrong kind of object ends in a ClassCastException. The
 * branches walk XML child nodes by name, restore saved text state, look up serializers, add JSON
 * descriptor elements, format entries and nodes as strings, notify snapshot observers, and query
 * or trim an analytics events table. No state is kept between calls besides classId.
 */
package app.ads.media

import builtins.Nullables
import db.DbConnection
import deferred.DeferredDescriptors
import descriptors.DescriptorBuilder
import entries.LabeledEntry
import errors.Failures
import flags.FlagBuilder
import input.EditableText
import java.util.Arrays
import jobs.JobEvent
import json.JsonDescriptors
import json.JsonValue
import labels.LabelOwner
import org.w3c.dom.Node
import outline.StringBuilders
import params.KeyValueNode
import platform.TypeChecks
import policy.CachePolicy
import quoting.Quoter
import records.StoredRecord
import reflect.ClassRef
import request.RequestConfig
import request.RequestOptions
import serial.InterfaceSerializer
import serial.SerializerLookup
import serial.ValueSerializer
import snapshot.SnapshotEntry
import snapshot.SnapshotRegistry
import state.StateValue
import text.SelectionRange
import text.StyledText
import text.TextSavers
import tracking.Tracker
import ui.ActionHolder

/**
 * Several single-argument functions merged into one class; [classId] selects the body that runs.
 */
class SwitchFunction(@JvmField val classId: Int) : (Any?) -> Any? {

    /**
     * Ignores owner and fixes classId at 4, so the resulting function formats LabeledEntry values.
     */
    constructor(owner: LabelOwner) : this(4)

    /**
     * Dispatch happens on every call; id 28 and any id without a branch throw whatever
     * Failures.asThrowable builds from the argument instead of returning.
     */
    override fun invoke(o: Any?): Any? = when (classId) {
        0 -> {
            val node = o as Node
            // Exact, case-sensitive match on the node's own name, so a node named extensions gives
            // false.
            node.nodeName == "Extensions"
        }
        1 -> {
            val node = o as Node
            val childNodes = node.childNodes
            val list = ArrayList<Node>()
            val length = childNodes.length
            // Scans only direct children, not deeper descendants, keeps document order and skips
            // null items.
            for (index in 0 until length) {
                val child = childNodes.item(index)
                if (child != null && child.nodeName == "Extension") {
                    list.add(child)
                }
            }
            list
        }
        2 -> {
            val node = o as Node
            val childNodes = node.childNodes
            val verificationGroups = ArrayList<Node>()
            val length = childNodes.length
            for (index in 0 until length) {
                val child = childNodes.item(index)
                if (child != null && child.nodeName == "AdVerifications") {
                    verificationGroups.add(child)
                }
            }
            // Each AdVerifications group contributes its direct Verification children, and flatten
            // joins them in group order, so groups holding 1 and 2 verifications give a list of 3.
            verificationGroups.map { group ->
                val groupChildren = group.childNodes
                val verifications = ArrayList<Node>()
                val groupLength = groupChildren.length
                for (index in 0 until groupLength) {
                    val child = groupChildren.item(index)
                    if (child != null && child.nodeName == "Verification") {
                        verifications.add(child)
                    }
                }
                verifications
            }.flatten()
        }
        // A null action is skipped, and either way the branch returns Unit rather than the
        // action's result.
        3 -> {
            (o as ActionHolder).action?.invoke()
            Unit
        }
        4 -> {
            // With label foo and detail bar the result is 'foo' bar, with only the label in single
            // quotes.
            val entry = o as LabeledEntry
            "'" + entry.label() + "' " + entry.detail()
        }
        5 -> {
            // Restores an editable text value from its saved [text, selection] pair.
            val editableSaver = EditableText.saver
            val values = o as List<Any>
            val first = values[0]
            val textSaver = TextSavers.styledTextSaver
            val text: StyledText? = if (first == false || first == null) {
                null
            } else {
                (textSaver.restore as (Any?) -> Any?).invoke(first) as StyledText?
            }
            val second = values[1]
            val rangeCompanion = SelectionRange.Companion
            val rangeSaver = TextSavers.selectionSaver
            val selection: SelectionRange? = if (second == false || second == null) {
                null
            } else {
                (rangeSaver.restore as (Any?) -> Any?).invoke(second) as SelectionRange?
            }
            EditableText(text!!, selection!!)
        }
        6 -> {
            val type = o as ClassRef
            // A serializer found by lookup wins; only when lookup gives null and the type is
            // polymorphic is an InterfaceSerializer made, otherwise the result is null.
            SerializerLookup.find(type)
                ?: if (TypeChecks.isPolymorphic(type)) InterfaceSerializer(type) else null
        }
        7 -> {
            val type = o as ClassRef
            var serializer: ValueSerializer? = SerializerLookup.find(type)
            if (serializer == null) {
                serializer = if (TypeChecks.isPolymorphic(type)) InterfaceSerializer(type) else null
            }
            // This uses the same lookup as branch 6, but a found serializer is wrapped by
            // Nullables.nullable, while null stays null.
            if (serializer != null) Nullables.nullable(serializer) else null
        }
        8 -> {
            o as DescriptorBuilder
            Unit
        }
        9 -> {
            o as DescriptorBuilder
            Unit
        }
        10 -> {
            val builder = o as DescriptorBuilder
            builder.element("JsonPrimitive", JsonDescriptors.defer(DeferredDescriptors(23)))
            builder.element("JsonNull", JsonDescriptors.defer(DeferredDescriptors(24)))
            builder.element("JsonLiteral", JsonDescriptors.defer(DeferredDescriptors(25)))
            builder.element("JsonObject", JsonDescriptors.defer(DeferredDescriptors(26)))
            builder.element("JsonArray", JsonDescriptors.defer(DeferredDescriptors(27)))
            Unit
        }
        11 -> {
            val entry = o as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as JsonValue
            val builder = StringBuilder()
            // The key goes through Quoter.appendQuoted and the value through its own toString,
            // joined by a colon with no spaces.
            Quoter.appendQuoted(builder, key)
            builder.append(':').append(value).toString()
        }
        // Branches 12 and 13 only check the type and return the same object.
        12 -> o as StateValue
        13 -> o as StoredRecord
        14 -> {
            // Every observer is called while the registry lock is held, and the list size is read
            // once before the loop.
            synchronized(SnapshotRegistry.lock) {
                val observers = SnapshotRegistry.writeObservers
                val size = observers.size
                for (index in 0 until size) {
                    (observers[index] as (Any?) -> Any?).invoke(o)
                }
            }
            Unit
        }
        15 -> {
            val entry = o as SnapshotEntry
            val observer = SnapshotRegistry.emptyObserver
            Unit
        }
        16 -> {
            val tracker = o as Tracker
            tracker.kind().name
        }
        17 -> {
            val config = o as RequestConfig
            val flags = FlagBuilder(2)
            flags.enabled = true
            flags.enabled = false
            val enabled = flags.enabled
            config.cachePolicy = CachePolicy(enabled, false)
            config.options = RequestOptions(false, 10, false, null)
            Unit
        }
        18 -> {
            o as String
            Unit
        }
        19 -> {
            o as String
            Unit
        }
        20 -> {
            o as String
            Unit
        }
        21 -> {
            val entry = o as Map.Entry<*, *>
            val key = entry.key as String
            var value = entry.value
            // Key ids with an object array of 1 and 2 gives ids : [1, 2]; primitive arrays such as
            // IntArray are not Array<*> and are appended as they are.
            val builder = StringBuilders.of(key, " : ")
            if (value is Array<*>) {
                value = Arrays.toString(value)
            }
            builder.append(value).toString()
        }
        22 -> {
            val connection = o as DbConnection
            // Counts all rows, narrowed to Int; if step yields no row the result is 0, and finally
            // closes the statement even if a call throws.
            val statement = connection.prepare("SELECT COUNT(*) FROM o7_analytics_events")
            try {
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }
        23 -> {
            val connection = o as DbConnection
            // Deletes only the row with the smallest seqNum, so with rows 5, 7 and 9 only 5 goes,
            // and an empty table deletes nothing.
            val statement = connection.prepare("DELETE FROM o7_analytics_events WHERE seqNum IN (SELECT seqNum FROM o7_analytics_events ORDER BY seqNum ASC LIMIT 1)")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        24 -> {
            val connection = o as DbConnection
            val statement = connection.prepare("SELECT EXISTS (SELECT * FROM o7_analytics_events WHERE `immediate` == 1 LIMIT 1)")
            try {
                // EXISTS yields 1 when at least one row has immediate equal to 1, which becomes
                // true; no row from step gives false.
                if (statement.step()) statement.getLong(0).toInt() != 0 else false
            } finally {
                statement.close()
            }
        }
        25 -> {
            val event = o as JobEvent
            Unit
        }
        26 -> {
            val node = o as KeyValueNode
            val parent = node.parent
            // Returns the parent only when it is itself a KeyValueNode; a parent of any other type
            // gives null.
            if (parent is KeyValueNode) parent else null
        }
        27 -> {
            val node = o as KeyValueNode
            // Key a and value 1 give a=1, with no quoting or escaping.
            node.key + "=" + node.value
        }
        28 -> throw Failures.asThrowable(o)
        else -> throw Failures.asThrowable(o)
    }
}
