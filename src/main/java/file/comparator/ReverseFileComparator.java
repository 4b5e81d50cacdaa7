package file.comparator;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class ReverseFileComparator extends AbstractFileComparator implements Serializable
{
  public final Comparator<File> delegate;
  
  public ReverseFileComparator(Comparator<File> paramComparator)
  {
    // Fails at construction rather than on the first compare.
    if (paramComparator == null) {
      throw new IllegalArgumentException("Delegate comparator is missing");
    }
    this.delegate = paramComparator;
  }
  
  public int compare(File paramFile1, File paramFile2)
  {
    // arguments swapped to invert the delegate's order
    return this.delegate.compare(paramFile2, paramFile1);
  }
  
  public String toString()
  {
    // Wrapping LastModifiedFileComparator gives
    // "ReverseFileComparator[LastModifiedFileComparator]".
    return ReverseFileComparator.class.getSimpleName() + "[" + this.delegate.toString() + "]";
  }
}
