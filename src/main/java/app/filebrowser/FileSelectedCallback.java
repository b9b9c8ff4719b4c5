/*
 * Receives the absolute path the user confirmed, built from the current directory and the typed
 * file name.
 */
package app.filebrowser;

public interface FileSelectedCallback {
    void onPathSelected(String path);
}
