/*
 * Wraps another File comparator and inverts its order; toString names both, e.g.
 * ReverseFileComparator[LastModifiedFileComparator].
 */
package file.comparator;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class ReverseFileComparator extends AbstractFileComparator implements Serializable
{
  public final Comparator<File> delegate;
  
  public ReverseFileComparator(Comparator<File> delegate)
  {
    // Null is rejected here, so compare and toString can use the delegate without checks.
    if (delegate == null) {
      throw new IllegalArgumentException("Delegate comparator is missing");
    }
    this.delegate = delegate;
  }
  
  public int compare(File file1, File file2)
  {
    // arguments swapped to invert the delegate's order
    return this.delegate.compare(file2, file1);
  }
  
  public String toString()
  {
    // A reversed reversal nests the brackets, as in
    // ReverseFileComparator[ReverseFileComparator[...]].
    return ReverseFileComparator.class.getSimpleName() + "[" + this.delegate.toString() + "]";
  }
}
