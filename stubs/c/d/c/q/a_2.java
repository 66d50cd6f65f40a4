/* Stand-in for the children of a DataSnapshot, walked by its iterator a. */
package c.d.c.q;

import java.util.Iterator;

import c.d.c.q.w.m;

public class a_2 {
    final Iterator<m> nodes;

    /** The snapshot itself is not needed by this stand-in. */
    public a_2(b_2 snapshot, Iterator<m> nodes) {
        this.nodes = nodes;
    }

    /** The iterator over the children: each step gives a child's snapshot. */
    public static class a implements Iterator<b_2> {
        private final Iterator<m> nodes;

        public a(a_2 children) {
            nodes = children.nodes;
        }

        @Override
        public boolean hasNext() {
            return nodes.hasNext();
        }

        @Override
        public b_2 next() {
            return new b_2(nodes.next());
        }
    }
}
