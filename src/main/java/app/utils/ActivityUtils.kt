package app.utils

import android.app.Activity
import com.ixtenix.felis.MainActivity
import navigation.Navigation

fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** The activity's navigation, if it has one. */
fun Activity.findNavController(): Navigation? = (this as? MainActivity)?.navigation
