/*
 * Declares one yes-or-no check, isSatisfied, that implementations answer on demand.
 */
package app.callback

public interface Condition {

    public fun isSatisfied(): Boolean
}
