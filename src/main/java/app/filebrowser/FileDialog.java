/*
 * Builds and drives a full-screen file browser for picking a path to save to or load from. The
 * constructor chooses a start directory, wires the filter spinner, list and buttons to the
 * package's listener classes, and fills the list. Those listeners then call back into
 * loadDirectory, handleItemClick and showNewFolderDialog, and they read or replace the
 * package-visible currentDir and filterSpinner fields directly. The chosen path leaves only
 * through callback, which SaveLoadClickListener invokes before dismissing the dialog.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teltaria.vvsdictionaryadvanced.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileDialog {
    Context context;

    /**
     * Receives the chosen absolute path and is called only from SaveLoadClickListener after its
     * checks pass.
     */
    final FileSelectedCallback callback;
    final Dialog dialog;

    private ListView fileList;
    /**
     * FileItemClickListener and handleItemClick replace this directory on navigation, and
     * SaveLoadClickListener and CreateFolderListener build their paths from it.
     */
    File currentDir;
    /**
     * Its selected text is read as the active extension filter whenever a directory is reloaded.
     */
    Spinner filterSpinner;

    private Button saveLoadButton;
    private Button newFolderButton;
    private Button cancelButton;

    public FileDialog(Context context, DialogMode mode, FileSelectedCallback callback,
                      String[] extensionFilters, File initialDirectory, String defaultFileName) {

        this.context = context;
        this.callback = callback;
        File defaultDir = Environment.getExternalStorageDirectory();
        // If external storage is unreadable, the system root directory is used and
        // initialDirectory is ignored.
        if(defaultDir.canRead()){
            if(initialDirectory != null){
                currentDir = initialDirectory;
            }else{
                currentDir = defaultDir;
            }
        }else {
            defaultDir = Environment.getRootDirectory();
            currentDir = defaultDir;
        }

        this.dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle(currentDir.getAbsolutePath());

        this.filterSpinner = (Spinner)dialog.findViewById(R.id.fileFilter);

        // With no filters, a single wildcard entry is shown and the spinner is disabled, so
        // loadDirectory lists every file.
        if(extensionFilters == null || extensionFilters.length == 0 ) {
            extensionFilters = new String[]{"*.*"};
            filterSpinner.setEnabled(false);
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.context, R.layout.spinner_item, extensionFilters);
        filterSpinner.setAdapter(spinnerAdapter);
        AdapterView.OnItemSelectedListener spinnerListener = new FilterSelectListener(this);
        filterSpinner.setOnItemSelectedListener(spinnerListener);

        // fileList must be assigned before the first loadDirectory call, which sets no adapter
        // while it is null.
        fileList = (ListView)dialog.findViewById(R.id.fileList);
        fileList.setOnItemClickListener(new FileItemClickListener(this));

        // The spinner's first entry becomes the initial filter.
        String firstFilter = filterSpinner.getSelectedItem().toString();
        loadDirectory(currentDir, firstFilter);

        this.saveLoadButton = (Button)dialog.findViewById(R.id.fileSaveLoad);

        switch (mode){
            case SAVE: saveLoadButton.setText(R.string.saveButtonText);break;
            case LOAD: saveLoadButton.setText(R.string.loadButtonText); break;
        }

        saveLoadButton.setOnClickListener(new SaveLoadClickListener(mode, this, this.context));

        newFolderButton = (Button)dialog.findViewById(R.id.newFolder);
        View.OnClickListener newFolderListener = new NewFolderClickListener(this);

        // SAVE shows the new-folder button, while LOAD hides it with GONE so that it takes no
        // space.
        switch (mode){
            case SAVE:
                newFolderButton.setVisibility(View.VISIBLE);
                newFolderButton.setOnClickListener(newFolderListener);
                break;
            case LOAD: newFolderButton.setVisibility(View.GONE);break;
        }

        this.cancelButton = (Button)dialog.findViewById(R.id.fileCancel);
        CancelClickListener cancelListener = new CancelClickListener(this);
        cancelButton.setOnClickListener(cancelListener);

        // The default name is filled in only in SAVE mode.
        if(defaultFileName != null && mode == DialogMode.SAVE){
            EditText fileNameText = dialog.findViewById(R.id.fileName);
            fileNameText.setText(defaultFileName);
        }
    }

    /**
     * Lists dirToLoad into the ListView through a new FileAdapter and sets the title to its path.
     * It does not change currentDir, so callers set that first.
     */
    void loadDirectory(File dirToLoad, String currentFilter){

        List<FileEntry> itemList = new ArrayList<>();

        // A "../" entry of type 0 is added unless dirToLoad is a filesystem root.
        if(dirToLoad.getParent() != null){
            itemList.add(new FileEntry("../",0));
        }

        // listFiles returns null when the directory can't be listed, and then only the "../"
        // entry, if any, is shown.
        File[] files = dirToLoad.listFiles();

        if(files != null){
            List<FileEntry> dirList = new ArrayList<>();
            for(int i=0; i<files.length; i++){
                boolean accept = false;

                // A "*.*" filter accepts everything and directories always pass. Other files pass
                // only when their lowercased extension, dot included, equals the filter exactly.
                // For example, "Notes.TXT" gives ".txt", which matches ".txt" but not "txt" or
                // ".TXT", and a name with no dot is rejected.
                if(currentFilter.compareTo("*.*") == 0){
                    accept = true;
                }else if(files[i].isDirectory()){
                    accept= true;
                }else{
                    int lastIndexOfDot = files[i].getName().lastIndexOf('.');
                    if(lastIndexOfDot != -1){
                        String ext = files[i].getName().substring(lastIndexOfDot).toLowerCase();
                        if(ext.compareTo(currentFilter) == 0)
                            accept = true;
                    }
                }
                if (accept){
                    int type = (files[i].isDirectory())?1:2;
                    dirList.add(new FileEntry(files[i].getName(), type));
                }
            }

            itemList.addAll(dirList);
            // The sort in FileEntry.compareTo puts "../" first, then folders, then files, so
            // position 0 is the parent link whenever one exists.
            Collections.sort(itemList);

        }
        if(fileList != null) {
            FileAdapter fileAdapter = new FileAdapter(context, itemList);
            fileList.setAdapter(fileAdapter);
        }
        dialog.setTitle(dirToLoad.getAbsolutePath());
    }

    /**
     * Resolves a clicked entry by name against currentDir. An unreadable target gives an
     * access-denied toast, and a directory becomes currentDir and is listed with the spinner's
     * current filter. A file copies its name into the file-name field for SaveLoadClickListener to
     * use.
     */
    void handleItemClick(AdapterView<?> parent, int position){
        String fileName = ((FileEntry)parent.getItemAtPosition(position)).getName();
        String completeFilePath = currentDir.getAbsolutePath() + File.separator + fileName;
        File selectedFile = new File(completeFilePath);

        if(!selectedFile.canRead())
            Toast.makeText(context, "Access denied!!!", Toast.LENGTH_SHORT).show();
        else if(selectedFile.isDirectory()) {
            currentDir = selectedFile;
            TextView selectedItemView =(TextView)filterSpinner.getSelectedView() ;
            String currentFilter = selectedItemView.getText().toString();
            loadDirectory(currentDir, currentFilter);
        }else if(selectedFile.isFile()){
            EditText fileNameText = dialog.findViewById(R.id.fileName);
            fileNameText.setText(fileName);
        }
    }

    /**
     * Opens a prompt holding a text field, which CreateFolderListener reads when the create button
     * is pressed.
     */
    final void showNewFolderDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.newFolderButtonText);
        alertDialog.setMessage(R.string.newFolderDialogMessage);

        EditText newFolderNameInput = new EditText(context);
        alertDialog.setView(newFolderNameInput);

        alertDialog.setPositiveButton(R.string.createButtonText, new CreateFolderListener(this, newFolderNameInput));

        alertDialog.show();

    }

    public void dismiss(){
        dialog.dismiss();
    }

    public File getCurrentDir(){
        return this.currentDir;
    }

    /**
     * Reads the field on each call, so it returns whatever the user typed or a clicked file filled
     * in.
     */
    public String getFileName(){
        EditText fileNameEditText = dialog.findViewById(R.id.fileName);
        return fileNameEditText.getText().toString();
    }

    public void show(){
        dialog.show();
    }
}
