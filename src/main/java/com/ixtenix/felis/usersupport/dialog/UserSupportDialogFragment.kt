/*
 * Shows a dialog that asks the user to confirm opening user support. onCreate finds the
 * SupportComponent stored for the host activity in a shared scope registry. It creates and
 * registers the component if none is stored, and removes the entry when the activity is destroyed.
 * The support manager and presenter are taken from that component. onViewCreated fills the
 * description text and wires confirm and cancel, both of which dismiss the dialog.
 */
package com.ixtenix.felis.usersupport.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.ui.dialog.BaseDialogFragment
import com.ixtenix.felis.usersupport.R
import di.CoreComponent
import presentation.Presenter
import presentation.getPresenter
import scopes.ScopeRegistryHolder
import support.SupportManager
import supportbinding.UserSupportDialogBinding
import supportdi.SupportComponent
import utils.ScopedValue

public class UserSupportDialogFragment : BaseDialogFragment<UserSupportDialogBinding>() {

    /**
     * Assigned in onCreate and used by the confirm button, so onCreate must precede any click.
     */
    internal lateinit var supportManager: SupportManager
    private lateinit var presenter: Presenter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> UserSupportDialogBinding
        get() = UserSupportDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val registry = ScopeRegistryHolder.registry
        val scopes = registry.scopes
        // Reuse the component scoped to this activity or create a new one
        var scopedValue = scopes[activity]
        if (scopedValue == null) {
            val component = SupportComponent(CoreComponent.get(), activity)
            scopedValue = ScopedValue(component)
            // runOnUiThread runs the block at once when already on the main thread; the observer
            // drops this activity's entry on destroy, so a later activity instance gets a fresh
            // component.
            activity.runOnUiThread {
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        registry.scopes.remove(activity)
                    }
                })
            }
            // If another caller stored a value after the lookup above, that stored value wins and
            // the component just built is discarded, so every user of this activity shares one
            // component.
            val existing = scopes.putIfAbsent(activity, scopedValue)
            if (existing != null) {
                scopedValue = existing
            }
        }
        // The cast expects the scoped value to hold a SupportComponent; any other type stored
        // under this activity would throw ClassCastException.
        val supportComponent = scopedValue.value as SupportComponent
        presenter = supportComponent.coreComponent.getPresenter()
        supportManager = supportComponent.getSupportManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The placeholder token in the first string is replaced by the second string; if the
            // token is absent, the first string is shown unchanged.
            description.text = resources.getString(R.string.ups_dialog_description_pre)
                    .replace("*SUPPORTTEAM*", resources.getString(R.string.ups_dialog_description_mid))
            // Confirm opens support before dismissing; cancel only dismisses.
            confirm.setOnClickListener {
                supportManager.openUserSupport()
                dismiss()
            }
            cancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
