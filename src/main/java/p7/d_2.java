/*
 * Two abstract hooks on a b_2: a boolean test and a continuation array.
 */
package p7;

public abstract class d_2 {
    public abstract boolean a(b_2 flow);

    public abstract q6.Continuation[] b(b_2 flow);
}
