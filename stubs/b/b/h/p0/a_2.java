/* Stand-in for the support library's menu callback interface (no methods are called). */
package b.b.h.p0;

public interface a_2 {
}
