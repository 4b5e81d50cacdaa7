package app.splitinstall.info;

import android.content.Context;

public final class SplitInstallInfoProvider  {
  // Builds a process-tagged log prefix; the result is not kept.
  static {
    String prefix = "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ";
    prefix.concat("SplitInstallInfoProvider");
  }

  /**
   * This only reads the package name. The value is discarded and nothing is stored.
   */
  public SplitInstallInfoProvider(Context context) {
    context.getPackageName();
  }
}
