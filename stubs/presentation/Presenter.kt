// Stand-in for the help-desk SDK's presenter, which UserSupportDialogFragment takes from the core
// component and holds without calling it.
package presentation

import di.CoreComponent

class Presenter

fun CoreComponent.getPresenter(): Presenter = Presenter()
