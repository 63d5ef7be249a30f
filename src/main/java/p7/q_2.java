/*
 * Flow that can produce a variant for a given context, capacity and overflow.
 */
package p7;

public abstract interface q_2 extends app.flow2.Flow {
    public abstract app.flow2.Flow b(q6.CoroutineContext context, int capacity, n7.BufferOverflow overflow);
}
