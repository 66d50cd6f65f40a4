/* Stand-in for DatabaseError; the in-memory stand-in database never fails a read. */
package c.d.c.q;

public class c_2 {
}
