/*
 * Opens the dictionary database in the background, creating it from assets when its file is
 * missing. It then loads a word list into the MainActivity passed as context and binds that list
 * to a ListView. A non-cancelable progress dialog is shown in onPreExecute, updated through
 * publishMessage and onProgressUpdate, and dismissed in onPostExecute after the adapter is set.
 * The context must be a MainActivity, because doInBackground casts it to write the shared wordList
 * field.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

public class FillAdapterTask
        extends AsyncTask<Void, String, Void> {
    private Context context;
    private ListView  listView;
    private int       direction;
    String    query;
    int       mode;
    boolean append;
    private ArrayAdapter adapter;
    private DatabaseHelper database;
    private ProgressDialog progressDialog;

    public FillAdapterTask(Context context, int mode, String query, DatabaseHelper database,
                           ListView listView, boolean append, int direction) {
        this.direction = direction;
        this.context = context;
        this.database = database;
        this.query = query;
        this.mode = mode;
        this.append = append;
        this.listView = listView;

        System.out.println("FillAdapter begin");
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Exposes publishProgress, which is protected, to code that holds this task; the default mode
     * passes the task to loadWords.
     */
    public void publishMessage(String message) {
        publishProgress(message);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (progressDialog != null) {
            progressDialog.setMessage(values[0]);
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        if (database == null) {
            database = new DatabaseHelper(context);
        }
        if (database != null) {
            if (!database.isOpen) {
                try {
                    if (!database.databaseExists()) {
                        publishMessage(context.getString(R.string.MessageCreateBase));
                        database.getReadableDatabase();
                        try {
                            database.copyDatabaseFromAssets();
                        } catch (IOException e) {
                            System.out.println("Error copying database!");
                            // The copy failure is rethrown as an Error, which the catch of
                            // Exception below does not catch, so it escapes doInBackground.
                            throw new Error("Error copying database");
                        }
                    }

                } catch (Exception e) {
                    System.out.println("Error 1: " + e.getMessage());
                }

                // This runs even when the creation step above logged an exception; isOpen is
                // checked again below before anything is loaded.
                database.openDatabase(false);
            }

            if (database.isOpen) {
                // Load result
                switch (mode) {
                    // Mode 1 searches with the query text and passes no task, so the load reports
                    // no progress.
                    case 1:
                        ((MainActivity) context).wordList = database
                                .loadWords(mode, query, append, direction,
                                        null);
                        break;
                    case 5:  // Request reload
                        // Mode 5 only clears the changed flags and keeps the existing wordList,
                        // and the adapter below is still built from that list.
                        database.clearChangedFlags();
                        break;
                    // Every other mode ignores query and passes this task to loadWords.
                    default:
                        ((MainActivity) context).wordList = database
                                .loadWords(mode, "", append, direction,
                                        this);
                        break;
                }
                // The adapter is built on the background thread, but it is attached only in
                // onPostExecute on the UI thread.
                adapter = new ArrayAdapter<String>(context,
                        R.layout.word, ((MainActivity) context).wordList);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // adapter stays null when the database could not be opened, and listView is null when a
        // caller such as RefillDialogListener passes none; in both cases the list is left as it
        // was.
        if (adapter != null) {
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
