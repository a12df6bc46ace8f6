// Stand-in for the Play services TaskCompletionSource: owns the task that a call completes.
package d.h.a.c.j;

public final class d_2<TResult> {
    public final n<TResult> a = new n<>();
}
