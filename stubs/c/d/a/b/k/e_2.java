/* Stand-in for the tasks library's success listener (OnSuccessListener). */
package c.d.a.b.k;

public interface e_2 {
    void d(Object result);
}
