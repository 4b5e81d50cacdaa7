package app.splitinstall.info;

import android.content.Context;

public final class SplitInstallInfoProvider  {
  // Builds a process-tagged log prefix; the result is not kept.
  static {
    // Capacity 39 is only the initial size; the builder grows if the IDs are longer.
    String prefix = String.valueOf(new StringBuilder(39).append("UID: [").append(android.os.Process.myUid())
        .append("]  PID: [").append(android.os.Process.myPid()).append("] ").toString());
    if ("SplitInstallInfoProvider".length() != 0) {
      prefix.concat("SplitInstallInfoProvider");
    } else {
      new String(prefix);
    }
  }

  /**
   * This only reads the package name. The value is discarded and nothing is stored.
   */
  public SplitInstallInfoProvider(Context context) {
    context.getPackageName();
  }
}
