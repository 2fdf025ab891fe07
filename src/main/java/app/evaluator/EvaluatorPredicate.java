package app.evaluator;

import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo;

/**
 * Tests a single {@link EvaluatorInfo}.
 */
public interface EvaluatorPredicate {
    /**
     * Returns true when the given info passes this predicate's test.
     */
    boolean matches(EvaluatorInfo info);
}
