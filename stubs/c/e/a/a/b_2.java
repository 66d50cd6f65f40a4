/* Stand-in for the file picker library's filter interface. */
package c.e.a.a;

import java.io.FileFilter;
import java.io.Serializable;

public interface b_2 extends FileFilter, Serializable {
}
