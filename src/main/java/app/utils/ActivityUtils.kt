package app.utils

import android.app.Activity
import com.ixtenix.felis.MainActivity
import app.navigation.NavigationManager

fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** The activity's navigation, if it has one. */
fun Activity.findNavController(): NavigationManager? = (this as? MainActivity)?.navigation as? NavigationManager
