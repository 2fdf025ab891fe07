/*
 * Three-way result: passed, failed, or not determined.
 */
package results;

public enum Outcome {
    PASSED,
    FAILED,
    UNKNOWN
}
