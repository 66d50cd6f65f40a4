/* Stand-in for DataSnapshot: the node read at a path. */
package c.d.c.q;

import c.d.c.q.w.m;

public class b_2 {
    /** The node read. */
    public final m a;

    public b_2(m node) {
        a = node;
    }

    /** Whether data exists here. */
    public boolean a() {
        return a.d.getValue() != null;
    }
}
