/*
 * Holds many two-argument callbacks in one class, and kind selects which one runs. Most branches
 * ignore first or treat it as a W.b_2 scope. They save parts of second through K0.Q_2.a with a
 * chosen saver, then hand the pieces to io.bidmachine.c0_2.g. Other branches unwrap a boxed value,
 * count, or fold elements into an accumulator passed as first. No state is kept between calls
 * apart from what the caller passes in.
 */
package app.concurrency

/**
 * Several two-argument callbacks in one class; [kind] selects the one that runs.
 */
class SwitchInvoker(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Each branch casts its arguments to the types it expects, so a mismatch throws
     * ClassCastException. Any kind above 28 takes the last branch.
     */
    override operator fun invoke(
        first: Any?,
        second: Any?
    ): Any? =
        when (kind) {
            // Returns first as a Boolean and ignores second.
            0 -> first as Boolean
            1 -> (first as fh.i_2).plus(second as fh.g_2)
            2 -> (first as fh.i_2).plus(second as fh.g_2)
            3 -> ah.o_2(first, second)
            // Increments first and ignores second; for example, 3 gives 4.
            4 -> (first as Int) + 1
            5 -> {
                val element = second as fh.g_2
                var result = first
                if (element is Dh.a1_2) {
                    // A non-Int first counts as 1. A count of 0 yields the element itself, and any
                    // other count n yields n + 1: first 2 gives 3, and first "x" gives 2. Elements
                    // of other types return first unchanged.
                    val count = first as? Int ?: 1
                    result = if (count == 0) element else count + 1
                }
                result
            }
            // Keeps the first Dh.a1_2 it finds: first if it is non-null, else second if it is one,
            // else null.
            6 -> (first as Dh.a1_2?) ?: ((second as fh.g_2) as? Dh.a1_2)
            7 -> {
                val state = first as Ih.O_2
                val element = second as fh.g_2
                if (element is Dh.a1_2) {
                    // Store the element's value and the element itself in the next free slot
                    val value = element.R(state.a)
                    val index = state.d
                    state.b[index] = value
                    // Advancing d only after writing b keeps d equal to the number of filled
                    // slots. When d reaches the array length, the next write throws
                    // ArrayIndexOutOfBoundsException.
                    state.d = 1 + index
                    state.c[index] = element
                }
                state
            }
            8 -> {
                val scope = first as W.b_2
                val value = second as K0.d_2
                // Saves value.a with saver K0.Q_2.b, paired with the raw value.b.
                io.bidmachine.c0_2.g(value.b, K0.Q_2.a(value.a, K0.Q_2.b, scope))
            }
            // Returns second's field a; first is unused.
            9 -> (second as U0.A_2).a
            10 -> {
                val value = second as U0.H
                io.bidmachine.c0_2.g(value.a, value.b)
            }
            11 -> {
                val scope = first as W.b_2
                val value = second as U0.I_2
                // Both fields are boxed and then saved with the same saver.
                val saver = K0.Q_2.x
                io.bidmachine.c0_2.g(
                    K0.Q_2.a(X0.F_2.box_impl(value.a), saver, scope),
                    K0.Q_2.a(X0.F_2.box_impl(value.b), saver, scope)
                )
            }
            12 -> (second as N0.Q_2).a
            13 -> {
                val scope = first as W.b_2
                val value = second as K0.q_2.b_2
                io.bidmachine.c0_2.g(value.a, K0.Q_2.a(value.b, K0.Q_2.j, scope))
            }
            // Returns the unboxed value of second; first is unused.
            14 -> (second as U0.b_2).unbox_impl()
            15 -> {
                val scope = first as W.b_2
                val items = second as List<*>
                // Presized to the list length; each element is saved with K0.Q_2.c in list order.
                val result = ArrayList<Any?>(items.size)
                val size = items.size
                for (index in 0 until size) {
                    result.add(K0.Q_2.a(items[index] as K0.e_2, K0.Q_2.c, scope))
                }
                result
            }
            16 -> {
                // Upper and lower 32 bits of the packed value
                val value = second as K0.d0_2
                // For a packed value of 0x0000000500000003, this passes 5 and 3.
                io.bidmachine.c0_2.g(
                    (value.unbox_impl() shr 32).toInt(),
                    (value.unbox_impl() and 0xffffffffL).toInt()
                )
            }
            17 -> {
                val scope = first as W.b_2
                val value = second as h0.v0_2
                io.bidmachine.c0_2.g(
                    K0.Q_2.a(h0.y_2.box_impl(value.a), K0.Q_2.r, scope),
                    K0.Q_2.a(g0.e_2.box_impl(value.b), K0.Q_2.z, scope),
                    value.c
                )
            }
            18 -> (second as U0.y_2).unbox_impl()
            19 -> (second as U0.C_2).unbox_impl()
            20 -> (second as U0.f_2).unbox_impl()
            21 -> (second as N0.I_2).unbox_impl()
            22 -> (second as N0.K).unbox_impl()
            23 -> {
                val scope = first as W.b_2
                val value = second as X0.F_2?
                val unspecified = X0.F_2.d
                // Returns false when value matches X0.F_2.d under X0.F_2.a. A null value skips
                // this test and reaches value!!, which throws NullPointerException.
                if (value != null && X0.F_2.a(value.unbox_impl(), unspecified)) {
                    false
                } else {
                    io.bidmachine.c0_2.g(
                        X0.F_2.c(value!!.unbox_impl()),
                        K0.Q_2.a(X0.I_2.box_impl(X0.F_2.b(value.unbox_impl())), K0.Q_2.y, scope)
                    )
                }
            }
            24 -> {
                val scope = first as W.b_2
                val value = second as K0.q_2.a_2
                io.bidmachine.c0_2.g(value.a, K0.Q_2.a(value.b, K0.Q_2.j, scope))
            }
            25 -> {
                val type = (second as X0.I_2).unbox_impl()
                // X0.I_2.d is tested first and maps to 0. X0.I_2.c maps to 1, and any other value
                // yields false.
                if (X0.I_2.a(type, X0.I_2.d)) {
                    0
                } else if (X0.I_2.a(type, X0.I_2.c)) {
                    1
                } else {
                    false
                }
            }
            26 -> {
                val value = second as g0.e_2?
                val unspecified = g0.e_2.d
                // Matches the X0.F_2 branch: a value matching g0.e_2.d under g0.e_2.a gives false,
                // and null throws at value!!.
                if (value != null && g0.e_2.a(value.unbox_impl(), unspecified)) {
                    false
                } else {
                    // Each 32-bit half is read as an IEEE float bit pattern; for example,
                    // 0x3F800000 in the high half gives 1.0f.
                    io.bidmachine.c0_2.g(
                        Float.fromBits((value!!.unbox_impl() shr 32).toInt()),
                        Float.fromBits((value.unbox_impl() and 0xffffffffL).toInt())
                    )
                }
            }
            27 -> {
                val scope = first as W.b_2
                val range = second as K0.e_2
                // Tags the item by its runtime class. An item of any other class throws
                // UnsupportedOperationException before anything is saved.
                val type = when (range.a) {
                    is K0.C_2 -> K0.i_2.Paragraph
                    is K0.T_2 -> K0.i_2.Span
                    is K0.i0_2 -> K0.i_2.VerbatimTts
                    is K0.h0_2 -> K0.i_2.Url
                    is K0.q_2.b_2 -> K0.i_2.Link
                    is K0.q_2.a_2 -> K0.i_2.Clickable
                    is K0.V_2 -> K0.i_2.String
                    else -> throw UnsupportedOperationException()
                }
                val item = range.a
                // Each tag selects its matching saver, while String items are unboxed rather than
                // saved.
                val saved = when (type) {
                    K0.i_2.Paragraph -> K0.Q_2.a(item as K0.C_2, K0.Q_2.h, scope)
                    K0.i_2.Span -> K0.Q_2.a(item as K0.T_2, K0.Q_2.i, scope)
                    K0.i_2.VerbatimTts -> K0.Q_2.a(item as K0.i0_2, K0.Q_2.d, scope)
                    K0.i_2.Url -> K0.Q_2.a(item as K0.h0_2, K0.Q_2.e, scope)
                    K0.i_2.Link -> K0.Q_2.a(item as K0.q_2.b_2, K0.Q_2.f, scope)
                    K0.i_2.Clickable -> K0.Q_2.a(item as K0.q_2.a_2, K0.Q_2.g, scope)
                    K0.i_2.String -> (item as K0.V_2).unbox_impl()
                }
                // Passes the tag and the saved item on together with the range's b, c and d
                // fields.
                io.bidmachine.c0_2.g(type, saved, range.b, range.c, range.d)
            }
            28 -> {
                val scope = first as W.b_2
                val locales = (second as Q0.e_2).a
                // Saves each locale with K0.Q_2.B, keeping the list order.
                val result = ArrayList<Any?>(locales.size)
                val size = locales.size
                for (index in 0 until size) {
                    result.add(K0.Q_2.a(locales[index] as Q0.c_2, K0.Q_2.B, scope))
                }
                result
            }
            else -> (second as Q0.c_2).a.toLanguageTag()
        }
}
