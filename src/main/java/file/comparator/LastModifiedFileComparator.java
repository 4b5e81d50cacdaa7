/*
 * Orders files oldest first by modification time, with shared ascending and descending instances.
 */
package file.comparator;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class LastModifiedFileComparator
  extends AbstractFileComparator
  implements Serializable
{
  public static final Comparator<File> LASTMODIFIED_COMPARATOR = new LastModifiedFileComparator();
  public static final Comparator<File> LASTMODIFIED_REVERSE = new ReverseFileComparator(LASTMODIFIED_COMPARATOR);
  
  public int compare(File file1, File file2)
  {
    // The sign of the difference is mapped to -1, 0 or 1; e.g. times 1000 and 2500 give -1500, so
    // -1.
    long difference = file1.lastModified() - file2.lastModified();
    if (difference < 0L) {
      return -1;
    }
    if (difference > 0L) {
      return 1;
    }
    return 0;
  }
}
