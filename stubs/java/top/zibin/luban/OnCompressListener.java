/* Stand-in for Luban 1.0.x (not served by Maven Central), written for this project:
   the callbacks of one compression, all called on the main looper. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
