/* Stand-in for the file picker library's filter that hides hidden files. */
package c.e.a.a;

import java.io.File;

public class c_2 implements b_2 {

    @Override
    public boolean accept(File file) {
        return !file.isHidden();
    }
}
