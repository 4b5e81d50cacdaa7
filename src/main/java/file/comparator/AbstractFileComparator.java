/*
 * Base for File comparators; toString gives the runtime subclass's simple name.
 */
package file.comparator;

import java.io.File;
import java.util.Comparator;

public abstract class AbstractFileComparator implements Comparator<File>
{
    public String toString()
    {
        return getClass().getSimpleName();
    }
}
