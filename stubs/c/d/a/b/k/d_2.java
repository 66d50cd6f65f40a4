/* Stand-in for the tasks library's failure listener (OnFailureListener). */
package c.d.a.b.k;

public interface d_2 {
    void c(Exception e);
}
