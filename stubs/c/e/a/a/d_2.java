/* Stand-in for the file picker library's name pattern filter. */
package c.e.a.a;

import java.io.File;
import java.util.regex.Pattern;

public class d_2 implements b_2 {
    private final Pattern pattern;
    private final boolean directoriesFilter;

    /** Files pass when their name matches; directories pass, or are matched too when {@code directoriesFilter}. */
    public d_2(Pattern pattern, boolean directoriesFilter) {
        this.pattern = pattern;
        this.directoriesFilter = directoriesFilter;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory() && !directoriesFilter) return true;
        return pattern.matcher(file.getName()).matches();
    }
}
