/* Stand-in for the file picker library's composite filter: a file passes when all filters pass it. */
package c.e.a.a;

import java.io.File;
import java.util.ArrayList;

public class a_2 implements b_2 {
    private final ArrayList<b_2> filters;

    public a_2(ArrayList<b_2> filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(File file) {
        for (b_2 filter : filters) {
            if (!filter.accept(file)) return false;
        }
        return true;
    }
}
