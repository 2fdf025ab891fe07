package navigationutil

import androidx.fragment.app.Fragment
import com.ixtenix.felis.MainActivity
import com.ixtenix.felis.navigation.Navigation

/**
 * The navigation of the activity that hosts this fragment.
 */
fun Fragment.findNavigation(): Navigation = (requireActivity() as MainActivity).navigation
