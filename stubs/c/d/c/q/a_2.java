/* Stand-in for the children of a DataSnapshot, walked by a_2$a. */
package c.d.c.q;

import java.util.Iterator;

import c.d.c.q.w.m;

public class a_2 {
    final Iterator<m> nodes;

    /** The snapshot itself is not needed by this stand-in. */
    public a_2(b_2 snapshot, Iterator<m> nodes) {
        this.nodes = nodes;
    }
}
