/*
 * Keeps the dictionary file dic.db in the external app files directory that already holds it or
 * has the most free space, and opens it directly instead of through the helper's create path, so
 * the database field and isOpen flag describe the real connection. Word methods reopen a closed
 * connection read-write before querying, and edits mark rows changed for export. Per-direction
 * flags in the "params" preferences record when a direction's word list changed; loadWords uses
 * them to choose between reading a cached index text file and rebuilding it from the table,
 * clearing the flag once the file is rewritten.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper  {
	/**
	 * True only after openDatabase has obtained an open connection; cleared by closeDatabase.
	 */
	public boolean isOpen;
	/**
	 * Word methods call database.isOpen() on this field directly, so openDatabase must have run
	 * once before them; after closeDatabase it still refers to the closed connection.
	 */
	private SQLiteDatabase database=null;
    private Context context;
    public DatabaseHelper(Context ctx) {
        // Version 2 is the same schema level openDatabase migrates to; the working file itself
        // lives at getDatabaseDirectory(), not in the default database location.
        super(ctx, "dic.db", null, 2);
        context=ctx;
        isOpen=false;
    }
	/**
	 * Marks whether the cached word index of one direction is stale, under a key such as
	 * "wasChanges1" for direction 1; commit writes it synchronously.
	 */
	public void setWasChangedFlag(boolean wasChanged, int position)
	{
		SharedPreferences preferences;
		preferences = context.getSharedPreferences("params",context.MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean("wasChanges"+String.valueOf(position),wasChanged);
		editor.commit();
	}
	/**
	 * Static form of setWasChangedFlag for callers that have a Context but no helper; it writes
	 * the same key.
	 */
	public static void setWasChanged(Context ctx,boolean wasChanging, int position)
	{
		SharedPreferences preferences = ctx.getSharedPreferences("params",ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean("wasChanges"+String.valueOf(position),wasChanging);
		editor.commit();
	}
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int 
    newVersion) {
        Log.d("vvsUpgrade","oldVersion="+oldVersion);
        Log.d("vvsUpgrade","newVersion="+newVersion);

        upgradeSchema(db, oldVersion, newVersion);
    }



    /**
     * Migration to version 2: adds the direction column, then sets direction 1 for rows whose
     * headword starts with a character sorting after 'z', such as a Cyrillic letter, while Latin
     * headwords stay 0. A failing ALTER is only logged, so an already existing column does not
     * block the update; only a failing UPDATE returns false, which keeps openDatabase from raising
     * the stored version.
     */
    private boolean upgradeSchema(SQLiteDatabase db,
                                  int oldVersion, int newVersion) {
        if(newVersion > oldVersion) {
            if(oldVersion < 2) {
                Log.d("vvsUpgrade","oldVersion="+oldVersion);
                Log.d("vvsUpgrade","newVersion="+newVersion);
                try {
                db.execSQL("ALTER TABLE dic ADD COLUMN direction INTEGER DEFAULT 0");
                } catch (Exception e) {
                    Log.d("vvsUpgrade",e.getMessage());
                    e.printStackTrace();
                }
                try {
                    db.execSQL("UPDATE dic"+ " SET direction = 1 WHERE substr(fword,1,1)>'z'");
                } catch (Exception e) {
                    Log.d("vvsUpgrade",e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }
    public void closeDatabase()
    {
    	if (database!=null)
    	database.close();
    	isOpen=false;
    }
    @Override
    public synchronized void close()
    {
    	closeDatabase();
    	super.close();
    }
    /**
     * Returns a path ending in "/". The first external files directory already holding dic.db
     * wins; otherwise the writable directory with the most free whole megabytes is chosen, and one
     * with under 1 MB is never picked because maxDbSize starts at 0. If none qualifies, the
     * primary external files directory is used.
     */
    public String getDatabaseDirectory()
    {
    	File[] paths=ContextCompat.getExternalFilesDirs(this.context, null);
    	int i;
    	long available;
    	StatFs stat;
    	long maxDbSize=0;
    	String dir_name="";
    	for (i=0;i<paths.length;i++)
    		{
    		    // Entries are null for storage volumes that are not available.
    		    if (paths[i]==null) continue;
                System.out.println(paths[i].getAbsolutePath());
    		    String path=paths[i].getAbsolutePath()+"/dic.db";
    			if (new File(path).exists()) return paths[i].getAbsolutePath()+"/";
    			stat=new StatFs(paths[i].getAbsolutePath());
    			// free space in megabytes
    			available=(long)((long)stat.getAvailableBlocks()*stat.getBlockSize()/(float)1048576);
    		    boolean canWrite=paths[i].canWrite();
    			// For example 2,000,000 free blocks of 4096 bytes give 8,192,000,000 / 1,048,576 =
    			// 7812 MB after truncation, and a directory replaces the earlier choice only when
    			// strictly larger.
    			if (paths[i].isDirectory() && canWrite && available>maxDbSize)
    				{
    				dir_name=paths[i].getAbsolutePath()+"/";
    				maxDbSize=available;
    				}
    		}
    	if (dir_name.length()>0) return dir_name;
        File f = context.getExternalFilesDir(null); 
        return f.getAbsolutePath()+"/";
    }
    /**
     * Probes with a read-only open of the file at getDatabaseDirectory(); any SQLiteException,
     * such as for a missing file, yields false, and a successful probe connection is closed before
     * returning.
     */
    public boolean databaseExists()
    {
    	SQLiteDatabase checkDb=null;
    	try
    	{
    		checkDb = SQLiteDatabase.openDatabase(getDatabaseDirectory()+"dic.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
    	}
    	catch (SQLiteException e)
    	{
    		System.out.println("database does't exist yet!");
    	}
    	if (checkDb!=null) checkDb.close();
    	return checkDb!=null;
    }
    /**
     * Closes any current connection, then opens the file at getDatabaseDirectory() in the
     * requested mode. An open failure is only printed and leaves isOpen false, which callers test
     * afterwards. A file whose stored user version is below 2 is migrated in place and marked
     * version 2 only if the migration succeeds, so a failed migration is tried again on the next
     * open.
     */
    public void openDatabase(boolean readOnly)
    {
    	if (isOpen) close();
    	isOpen=false;
    	String path=getDatabaseDirectory()+"dic.db";
    	try 
    	{
    		closeDatabase();
    		if (readOnly)
    			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
    		else
    			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
    	}
    	catch (SQLException e1)
    	{
    		System.out.println("Error open database: "+e1.getMessage());
    	}
    	// After closeDatabase the field can still hold the old closed connection, so isOpen() is
    	// tested as well as null.
    	if ((database==null)||(!database.isOpen())) return;
        isOpen=true;
        int oldVersion = database.getVersion();
        int newVersion= 2;

        if (oldVersion < 2) {
            if (upgradeSchema(database, oldVersion, newVersion))
                database.setVersion(newVersion);
            }
    }
    /**
     * Streams the bundled dic.db asset in 1 KB chunks into the directory getDatabaseDirectory()
     * picks, overwriting any file there; the nested finally blocks close the output and then the
     * input even when a write fails, and IOExceptions reach the caller.
     */
    public void copyDatabaseFromAssets() throws IOException
    {
    	InputStream databaseInput;
    	databaseInput = context.getAssets().open("dic.db");
    	if (databaseInput==null)
		{
			System.out.println("Error open input file: "+"dic.db"); 
		}
    	String path=getDatabaseDirectory()+"dic.db";
    	try {
    	OutputStream databaseOutput=new FileOutputStream(path);
    	try {
    	byte[] buffer = new byte[1024];
		int length;
		while ((length = databaseInput.read(buffer)) > 0) {
			databaseOutput.write(buffer, 0, length);
		}
		databaseOutput.flush();
    	} finally {
		databaseOutput.close();
    	}
    	} finally {
		databaseInput.close();
    	}
    }
    /**
     * Returns a cursor already on the first matching row with columns translate, transc, fav,
     * direction, or null when the word is absent or the database cannot be opened; the caller must
     * close a returned cursor.
     */
    public Cursor queryWordDetails(String word)
    {
    	Cursor cur;
		// Reopens read-write when the connection was closed; the second test gives up if that
		// reopen failed.
		if (!database.isOpen()) openDatabase(false);
		if (!database.isOpen()) return null;
    	cur = database.rawQuery("select translate, transc, fav, direction from dic where fword = ?",new String[] {word});
		if (cur==null) return null;
		if (!cur.moveToFirst()) {
			cur.close();
			return null;}
		else
    	{ 
			return cur;		
    	}
    }
    /**
     * Fills item from the row whose headword equals word, storing the direction in item.position;
     * returns false and leaves item untouched when no row matches.
     */
    public boolean readWord(String word, WordData item)
    {
    	Cursor cur;
		if (!database.isOpen()) openDatabase(false);
		if (!database.isOpen()) return false;
    	cur = database.rawQuery("select translate, transc,direction from dic where fword = ?",new String[] {word});
		if (cur==null) return false;
		if (!cur.moveToFirst()) {cur.close(); return false;}	else	
    	{ 
			item.word=word;
			item.translate=cur.getString(0);
			item.pronun=cur.getString(1);
			item.position=cur.getInt(2);
			cur.close();
    	}
		return true;
    }
    /**
     * Adds a row flagged changed = 1 so the changed-words export picks it up, and marks its
     * direction's index stale so loadWords rebuilds it. Exceptions are printed and shown as a
     * toast, returning false.
     */
    public boolean insertWord(WordData item)
    {
        if (!database.isOpen()) openDatabase(false);
        if (!database.isOpen()) return false;
    	ContentValues cv=new ContentValues();
    	try 
    	{
	    	cv.put("fword", item.word);
	    	cv.put("transc", item.pronun);
	    	cv.put("translate", item.translate);
            cv.put("changed", 1);
            cv.put("direction", item.position);
	    	database.insert("dic", null, cv);
            setWasChangedFlag(true,item.position);
	    	return true;
    	}
    	catch (Exception e)
    	{
			System.out.println("Error: "+e.getMessage());
			Toast.makeText(context, "Error: "+e.getMessage(),Toast.LENGTH_LONG).show();
    		return false;
    	}
    }
    /**
     * Rewrites the row keyed by the old headword with every field of item, so a rename is
     * possible; only a rename marks the direction index stale here, while a direction change is
     * flagged by findWord. Returns false when no row had that headword.
     */
    public boolean updateWord(String word, WordData item)
    {
        if (!database.isOpen()) openDatabase(false);
        if (!database.isOpen()) return false;
    	ContentValues cv=new ContentValues();
    	try 
    	{
            if (!word.equals(item.word)) setWasChangedFlag(true,item.position);
	    	cv.put("fword", item.word);
	    	cv.put("transc", item.pronun);
	    	cv.put("translate", item.translate);
            cv.put("changed", 1);
            cv.put("direction", item.position);
            if (database.update("dic", cv,"fword = ?", new String[] {word})<=0) return false;
	    	return true;
    	}
    	catch (Exception e)
    	{
    		System.out.println("Error: "+e.getMessage());
			Toast.makeText(context, "Error: "+e.getMessage(),Toast.LENGTH_LONG).show();
    		return false;
    	}
    }
	/**
	 * Update-or-insert by headword. If the stored direction differs from item.position, both
	 * indexes are marked stale, e.g. moving a word from 0 to 1 sets wasChanges0 and wasChanges1
	 * before updateWord runs.
	 */
	public boolean findWord( WordData item)
	{
		String word;
		boolean exists;
		word=item.word;
        if (!database.isOpen()) openDatabase(false);
        if (!database.isOpen()) return false;
		exists=false;
        if (database.isOpen())
		{
			Cursor cur = database.rawQuery("select translate, transc,direction from dic where fword = ?", new String[] {word});
		    if (cur!=null)
		    {
		        if (cur.moveToFirst()) 
		        {
		        	if (cur.getInt(2)!=item.position) {
		        		setWasChangedFlag(true,cur.getInt(2));
		        		setWasChangedFlag(true,item.position);
		        	}
					exists=true;
					cur.close();
		        }
		        else
                    cur.close();
		    }
		}
		if (exists)
			return updateWord(item.word,item);
			else
			return insertWord(item);
		
	}
    /**
     * Marks the indexes of both directions 0 and 1 stale, since the deleted word's direction is
     * not looked up; returns true only if a row was removed.
     */
    public boolean deleteWord(String word)
    {
        if (!database.isOpen()) openDatabase(false);
        if (!database.isOpen()) return false;
    	long l;
        setWasChangedFlag(true,0);
        setWasChangedFlag(true,1);
    	l=database.delete("dic", "fword = ?", new String[] {word});
    	return (l>0);
    }
    /**
     * Sets the fav column, which loadWords search type 2 filters on value 1; true when at least
     * one row matched.
     */
    public boolean setFavorite(String word,int value)
    {
        if (!database.isOpen()) openDatabase(false);
        if (!database.isOpen()) return false;
    	ContentValues cv=new ContentValues();
    	cv.put("fav", value);
    	return (database.update("dic", cv, "fword = ?", new String[] {word})>0);
    }
    /**
     * Sets the changed column of one word directly, e.g. 0 to drop it from the export set.
     */
    public boolean setChangedFlag(String word,int value)
    {
    	if (!database.isOpen()) openDatabase(false);
    	if (!database.isOpen()) return false;
    	ContentValues cv=new ContentValues();
    	cv.put("changed", value);
    	return (database.update("dic", cv, "fword = ?", new String[] {word})>0);
    }
    /**
     * Reopens read-only if needed and returns every row flagged changed, sorted by headword, with
     * columns fword, transc, translate, direction in that order; the caller closes the cursor.
     */
    public Cursor queryChangedWords()
    {
    	Cursor cur;
        if (!database.isOpen()) openDatabase(true);
        if (!database.isOpen()) return null;
    	cur = database.rawQuery("select fword, transc, translate, direction from dic where changed = 1 order by fword;",null);
    	return cur;
    }
    /**
     * Clears the changed flag on every flagged row; returns false when no row was flagged.
     */
    public boolean clearChangedFlags()
    {
        if (!database.isOpen()) openDatabase(false);
        if (!database.isOpen()) return false;
    	ContentValues cv=new ContentValues();
    	cv.put("changed", false);
    	return (database.update("dic", cv, "changed = 1",null)>0);
    }
    /**
     * Removes the database and the cached indexes of directions 0 and 1 from the current database
     * directory; the delete results are ignored, so missing files do not matter.
     */
    void deleteDatabaseFiles()
    {
        File file=new File(getDatabaseDirectory()+"dic.db");
        file.delete();
        file=new File(getDatabaseDirectory()+"0index.txt");
        file.delete();
        file=new File(getDatabaseDirectory()+"1index.txt");
        file.delete();
    }
    /**
     * Returns headwords sorted case-insensitively: searchType 0 lists one direction, 1 matches a
     * substring of headword or translation, 2 favourites, 3 changed words, any other value all
     * words. It uses the connection as it stands without reopening it, and returns null on an SQL
     * error.
     */
    public List loadWords(int searchType,String query,boolean inTranslate,int position, FillAdapterTask task) {
			Cursor cur;
			boolean wasChanged;
			wasChanged=false;
			InputStreamReader inputStreamReader;
			BufferedReader inputReader;
			String inputString;
			File file;
			FileOutputStream outputStream;
			FileInputStream inputStream;
			List<String> items=new ArrayList<String>();
			if ((searchType==0))
            {
                // A missing key reads as true, so the first call for a direction always builds its
                // index from the table.
                wasChanged=context.getSharedPreferences("params",context.MODE_PRIVATE).getBoolean("wasChanges"+String.valueOf(position),true);
                if (!wasChanged)
                {
                    // the word index of this direction is cached in a text file
                    try {
                        String file_name=getDatabaseDirectory()+String.valueOf(position)+"index.txt";
                        file= new File(file_name);
                        inputStream = new FileInputStream(file);

                        inputStreamReader = new InputStreamReader(inputStream);
                        inputReader = new BufferedReader(inputStreamReader);
                        // Each line of the cache file is one headword, in the order it was
                        // written.
                        while ((inputString = inputReader.readLine()) != null) {
                            items.add(inputString);
                        }
                        inputStream.close();
                        return items;
                    }
                    catch (IOException e) {
                        Log.i("Data Input Sample", "I/O Error");
                        items.clear();
                    }
                    // an index that can't be read is built again from the database
                    wasChanged=true;
                }
            }
			try 
			{
			switch (searchType) {
			case 0:
				// Only the index build reports a progress message through the task.
				task.publishMessage(context.getString(R.string.MessageIndexBase));
				cur = database.rawQuery("select fword from dic where direction = ? order by lower(fword);",new String[]{String.valueOf(position)});
				break;
			case 1:
				// The query is wrapped in % on both sides, so "ca" matches "cat" and "scar", and
				// SQLite's default LIKE ignores ASCII case; binding it as an argument means quotes
				// in it need no escaping.
				if (inTranslate)
                    cur = database.rawQuery("select fword from dic where translate like ? order by lower(fword);",new String[]{"%"+query+"%"});
				else
                    cur = database.rawQuery("select fword from dic where fword like ? order by lower(fword);",new String[]{"%"+query+"%"});
				break;
			case 2:
				cur = database.rawQuery("select fword from dic where fav = 1 order by lower(fword);",null);
				break;
			case 3:
				cur = database.rawQuery("select fword from dic where changed = 1 order by lower(fword);",null);
				break;
			default:
				cur = database.rawQuery("select fword from dic order by lower(fword);",null);
				break;
				}
			}
			catch (android.database.SQLException e)
			{
				System.out.println("Database error: "+e.getMessage());
				return null;
			}
			if (cur==null) {System.out.println("Cursor Null!");}
			for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
			{
				items.add(cur.getString(0));
			}
			cur.close();
            // The cache is rewritten only when it was stale or unreadable; the flag is cleared
            // only after the whole file was written, so a failed write leaves it set and the next
            // call rebuilds again.
            if ((searchType==0)&&(wasChanged))
            {
                try {
                    String file_name=getDatabaseDirectory()+String.valueOf(position)+"index.txt";
                    file= new File(file_name);
                    outputStream = new FileOutputStream(file);
                    try {
                    for (String s : items)
                    {
                        String line=s+"\n";
                        // Encodes with the platform default charset, the same one the
                        // InputStreamReader above decodes with.
                        byte[] buffer =line.getBytes();
                        outputStream.write(buffer, 0, buffer.length);
                    }
                    outputStream.flush();
                    } finally {
                    outputStream.close();
                    }
                    setWasChangedFlag(false,position);
                }
                catch (IOException e) {
                    Log.i("Data Input Sample", "I/O Error");
                }
            }
			return items;
	}

}
