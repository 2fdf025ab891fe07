package audio

import app.ads.ViewableImpression
import org.w3c.dom.Element
import xml.attributeOrNull
import xml.childElements
import xml.childTexts

/** Reads the ViewableImpression elements of an InLine or Wrapper. */
object AudioHolder {
    fun parse(element: Element): List<ViewableImpression> =
        element.childElements("ViewableImpression").map {
            ViewableImpression(
                it.attributeOrNull("id"),
                ArrayList(it.childTexts("Viewable")),
                ArrayList(it.childTexts("NotViewable")),
                ArrayList(it.childTexts("ViewUndetermined")),
            )
        }
}
