/* Stand-in for the iterator over a DataSnapshot's children (its shrunk name is a_2$a). */
package c.d.c.q;

import java.util.Iterator;

import c.d.c.q.w.m;

public class a_2$a implements Iterator<b_2> {
    private final Iterator<m> nodes;

    public a_2$a(a_2 children) {
        nodes = children.nodes;
    }

    @Override
    public boolean hasNext() {
        return nodes.hasNext();
    }

    /** The next child's snapshot. */
    @Override
    public b_2 next() {
        return new b_2(nodes.next());
    }
}
