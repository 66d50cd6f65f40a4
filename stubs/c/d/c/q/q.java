/* Stand-in for the database's ValueEventListener. */
package c.d.c.q;

public interface q {
    /** The data was read. */
    void b(b_2 snapshot);

    /** The read failed. */
    void a(c_2 error);
}
