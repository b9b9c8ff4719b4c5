/*
 * Chooses the dialog's role: SAVE offers folder creation and accepts new names, while LOAD needs
 * an existing, readable file.
 */
package app.filebrowser;

public enum DialogMode {
    SAVE,
    LOAD
}
