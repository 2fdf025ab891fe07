/*
 * Matches only when the character at bitIndex of maskBitString is '1'. An index at or past the
 * string's end yields false, and evaluatorInfo is not read.
 */
package compliance.evaluator2

import app.evaluator.EvaluatorPredicate
import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo

internal class MaskEvaluator(private val maskBitString: String, private val bitIndex: Int) : EvaluatorPredicate {

    override fun matches(evaluatorInfo: EvaluatorInfo): Boolean {
        return maskBitString.length > bitIndex && maskBitString[bitIndex] == '1'
    }
}
