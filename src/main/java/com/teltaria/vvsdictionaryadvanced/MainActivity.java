/*
 * Runs the main dictionary screen: a searchable word list filled in the background by
 * FillAdapterTask, a navigation drawer whose checked item follows the translation direction, and
 * menu actions that add, edit, search, import, export and reset words. The direction field (0 or
 * 1) is the main shared state. onCreate restores it from the default shared preferences, onStop
 * saves it, toggleDirection flips it, and each word load receives it. Word operations create and
 * open dbHelper on demand before using it. Results from the edit and add screens come back through
 * onActivityResult, are written to the database, and are then copied into wordList so the adapter
 * refreshes without a full reload.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is shared across the app; a result with request code 13 replaces it only when
     * the returned account name is non-empty.
     */
    public static String userName = "VvsGermanyDictionary";
    /**
     * Used here only by the 10001 result path and by onDestroy, and both check it for null before
     * use.
     */
    com.teltaria.vvsdictionaryadvanced.billing.ConfigLoader billingHelper;
    /**
     * Null or 0 means the free level: showAbout then shows the buy row, and adds "PRO" to the
     * version text only when the value is above 0.
     */
    static Integer proLevel;
    Button swapButton;
    
    private ImageView srcFlagView;
    private ImageView dstFlagView;
    public DatabaseHelper dbHelper;    
    ListView wordListView;
    EditText searchEdit;
    private String[] drawerItems;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private androidx.appcompat.app.ActionBar actionBar;
    
    AdView adView = null;    
    
    /**
     * The load type that reloadWords passes to loadWords; it is set back to 0 whenever the list is
     * reloaded from the start.
     */
    int currentPosition = 0;
    /**
     * With 0 the British flag is the source and the Russian flag the target, and any other value
     * swaps them; the same value also indexes the drawer item that is checked.
     */
    int direction = 0;    

    /**
     * Raw list that backs the word list adapter; it may be null before the first load, so every
     * user checks it first.
     */
    public List wordList;    
    private Button searchButton;
    /**
     * Put into the search dialog and fully selected there, so the previous query can be run again
     * or typed over at once.
     */
    String lastSearch = "";
    
    private String marketUrl;
    private String webUrl;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // commit() writes synchronously, so direction is stored before the activity stops;
        // onCreate reads it back and uses 0 when nothing is saved.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    	if(pref != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("direction", direction);
            editor.commit();
    	}
        super.onStop();
    }

    public void updateFlags(){
        if(0 == direction){
            srcFlagView.setImageResource(R.drawable.flag_great_britain);
            dstFlagView.setImageResource(R.drawable.flag_russia);
        }else{
            srcFlagView.setImageResource(R.drawable.flag_russia);
            dstFlagView.setImageResource(R.drawable.flag_great_britain);            
        }
    }
    
    /**
     * Clears the shown words and notifies the adapter before starting the background task, so
     * stale entries disappear while the new load runs. The load type, filter substring, newAction
     * flag and current direction are all handed to FillAdapterTask along with the list view it
     * fills. This assumes the list view's adapter is an ArrayAdapter whenever wordList is
     * non-null.
     */
    public void loadWords(int type, String subStr, boolean newAction){
      if(null != wordList){
        wordList.clear();
        ((ArrayAdapter) wordListView.getAdapter()).notifyDataSetChanged();
      }
      
        new FillAdapterTask(this, type, subStr, dbHelper, wordListView, newAction, direction).execute();

    }
    
    /**
     * Looks up the word's details and opens the Word screen. The cursor columns are used in this
     * order: translation, transcription, favourite flag, direction. A null transcription becomes
     * "", a null or non-1 favourite flag becomes false, and a null direction is sent as -1.
     */
    public void openWord(String word){
        if(dbHelper == null){
            dbHelper = new DatabaseHelper(this);
    	}

        if(!dbHelper.isOpen){
            dbHelper.openDatabase(false);
        }
        Cursor cursor = dbHelper.queryWordDetails(word);
        if(null != cursor){
            cursor.moveToFirst();            
            // The flag is true only while the search box text is set to the word being opened.
            suppressSearch = true;
            searchEdit.setText(word);
            suppressSearch = false;
            
	        Intent intent = new Intent(getApplicationContext(), Word.class);
	        intent.putExtra("Word", word);
	        intent.putExtra("Translate", cursor.getString(0));
	        String transcription = (cursor.isNull(1))? "" : cursor.getString(1); 
	        intent.putExtra("Transc", transcription);
	        boolean isFavor = !cursor.isNull(2) && (1 == cursor.getInt(2));
	        intent.putExtra("isFavor", isFavor);
	        // This local shadows the direction field: it carries the word's own stored direction,
	        // not the screen's current direction.
	        int direction = (cursor.isNull(3))? -1 : cursor.getInt(3);
	        intent.putExtra("Direction", direction);
	        startActivity(intent);
	        // Closed only after every column has been read into the intent extras.
	        cursor.close();
        }
    }

    /**
     * Reads the whole record into a WordData and opens EditWord with request code 0, which
     * onActivityResult handles as an edit. The position extra is the list index, so the edited
     * entry can be replaced in place later. The method returns silently if the database cannot be
     * opened or the word is not found. The "direction" extra is filled from WordData.position.
     */
    public void editWord(String word, int position) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(this);
        }
        if (!dbHelper.isOpen) {
            dbHelper.openDatabase(false);
        }
        if (!dbHelper.isOpen)
            return;
        
        WordData wd = new WordData();
        if (!dbHelper.readWord(word, wd)) {
            return;
        }
        Intent intent = new Intent(this, EditWord.class);
        intent.putExtra("word", wd.word);
        intent.putExtra("pronun", wd.pronun);
        intent.putExtra("translate", wd.translate);
        intent.putExtra("position", position);
        intent.putExtra("direction", wd.position);
        startActivityForResult(intent, 0);

    }

    /**
     * Tries the store URI first. If starting that activity throws, for example because no app
     * handles the URI, it shows the exception message and falls back to the web URL. A second
     * failure is only printed.
     */
    public void launchMarket(View view) {
    	try {
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(marketUrl));
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	    	startActivity(intent);
    	}catch (Exception ex) {
    		Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
    		try{
    	        Intent intent = new Intent(Intent.ACTION_VIEW);
    	        intent.setData(Uri.parse(webUrl));
    	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    	    	startActivity(intent);    			
    		}catch(Exception exx){
    			System.out.println (exx.getMessage());
    		}
    	}
    }
    
    /**
     * Opens a one-line text dialog whose Yes button is handled by AddWordClickListener with access
     * to the input field. The soft keyboard is set to visible on the dialog window before show(),
     * so typing can start at once. Nothing opens if the database cannot be opened.
     */
    public void showAddWordDialog() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(this);
        }
        if (!dbHelper.isOpen) {
            dbHelper.openDatabase(false);
        }
        if(!dbHelper.isOpen)
            return;
        
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(R.string.add_mess);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        bld.setView(input);
        bld.setPositiveButton(R.string.Yes, new AddWordClickListener(this,
                    input));
        bld.setNegativeButton(R.string.Cancel, new EmptyDialogListener(this));
        final AlertDialog dialog = bld.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Dispatches by request code: 0 comes back from EditWord, 1 from adding a word, 10001 goes to
     * the billing helper, and 13 carries an account name. Codes 0 and 1 share the reading of the
     * word, pronunciation, translation and direction extras, then split on the code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
        case 0: // edit word
        case 1: // add
            // Without result data there is nothing to save, so the database and the list are left
            // unchanged.
            if (null == data) {
                break;
            }
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(this);
            }
            if (!dbHelper.isOpen) {
                dbHelper.openDatabase(false);
            }
            if (!dbHelper.isOpen){
                return;
            }
            
            WordData wd = new WordData();
            wd.word = data.getExtras().getString("word");
            wd.pronun = data.getExtras().getString("pronun");
            wd.translate = data.getExtras().getString("translate");
            wd.position = data.getExtras().getInt("direction");

            final String srcWord;
            switch (requestCode) {
            case 0:
                // The original word identifies the database row to update, because the edited word
                // text may differ from it.
                srcWord = data.getExtras().getString("src_word");
                dbHelper.updateWord(srcWord, wd);
                int position = data.getExtras().getInt("position");
                if(null != wordList){
                    // Replaces the entry at the index that editWord sent out, so the row keeps its
                    // place without reloading the list.
                    wordList.set(position, wd.word);
                    ((ArrayAdapter) wordListView.getAdapter()).notifyDataSetChanged();
                }
                break;
            case 1:
                dbHelper.insertWord(wd);
                if(null != wordList)
                {
                    wordList.add(wd.word);
                    ((ArrayAdapter) wordListView.getAdapter()).notifyDataSetChanged();
                    // Scrolls near the new last entry: with 10 words, the list grows to 11 after
                    // the add and the selection moves to index 9.
                    wordListView.setSelection(wordList.size() - 2);
                }
                break;
            }
            break;
        case 10001:
        	if(null == billingHelper){
        		return;
        	}
            // A false return means billing did not consume the result, so it is passed on to the
            // superclass.
            if (!(billingHelper.handleActivityResult(
                    requestCode, resultCode, data))) {
                super.onActivityResult(requestCode, resultCode, data);
            }        	
        	break;
        case 13: // authorization
        	// Only a successful result is read, and an empty or missing account name keeps the
        	// previous userName.
        	if(resultCode == Activity.RESULT_OK){
        		String acc = data.getStringExtra("authAccount");
        		if(null != acc && acc.length() > 0){
        			userName = acc;
        		}
                System.out.println("User Name="+userName);
        	}
        	break;
        }

    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. Only when the drawer is closed does it show the exit
        // dialog, whose items come from the ChooseDonate array and are handled by
        // MainDialogClickListener.
        if (null != drawerList && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }    	
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ExitTitle);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setItems(R.array.ChooseDonate, 
        		new MainDialogClickListener(this));
        builder.show();
    }
    
    /**
     * Order matters here. direction is restored before updateFlags and before the first loadWords.
     * drawerItems, drawerLayout and drawerList are assigned before selectDrawerItem, which uses
     * all three.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        if(pref != null){
            direction = pref.getInt("direction", 0);
        }
        swapButton = (Button)findViewById(R.id.swap);
        MainButtonListener buttonListener = new MainButtonListener(this);
        swapButton.setOnClickListener(buttonListener);
        srcFlagView = (ImageView)findViewById(R.id.img_src);        
        dstFlagView = (ImageView)findViewById(R.id.img_dst);
        srcFlagView.setOnClickListener(buttonListener);
        dstFlagView.setOnClickListener(buttonListener);
        
        updateFlags();

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        
        drawerItems = getResources().getStringArray(R.array.action_list2);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // Set the adapter for the list view
        drawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.fragment_items_list_new, drawerItems));
        // Set the list's click listener
        drawerList.setOnItemClickListener(new ItemClickListener(this));
        // Store search URI and web fallback used by launchMarket; the web URL is built from this
        // app's package name.
        marketUrl = "market://search?q=pub:Sample Publisher";
        webUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
        
        wordListView = (ListView)findViewById(R.id.listView1);
        searchEdit = (EditText)findViewById(R.id.editText1);
        suppressSearch = false;
        // First load: type 0 with an empty filter, marked as a new action.
        loadWords(0, "", true);
        currentPosition = 0;
        setTitle("");
 
        // show the overflow menu even on devices with a hardware menu key
    	try {
    	    ViewConfiguration config = ViewConfiguration.get(this);
    	    // The field is private, so setAccessible is required. If the field does not exist,
    	    // getDeclaredField throws and the catch keeps the platform's default behaviour.
    	    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
    	    if(menuKeyField != null) {
    	      menuKeyField.setAccessible(true);
    	      menuKeyField.setBoolean(config, false);
    	    }
    	  } catch (Exception ex) {
    	    // Ignore
    	  }        
        
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(true);
            this.actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
            drawerToggle = new DrawerToggleListener(this, this, drawerLayout,toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
	        // On recreation savedInstanceState is non-null, so this initial drawer selection and
	        // title are skipped.
	        if (savedInstanceState == null) {
	            selectDrawerItem(direction);
	        }
        }
        
        wordListView.setOnItemClickListener(new ListItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        
        searchButton = (Button)findViewById(R.id.button1);
        searchButton.setOnClickListener(new SearchClearListener(this));
        
        wordListView.setOnItemLongClickListener(new WordLongClickListener(this));
        
        // AdSetupListener is passed to the remote configuration load. adView stays null until
        // something assigns it, and onResume and onDestroy allow for that.
        CryptoUtils.loadRemoteConfig(this, new AdSetupListener(this));

        // allow file:// URIs to be passed to other apps on Android 7+
        if(Build.VERSION.SDK_INT >= 24){
            try{
                // Looked up by reflection because the method is not public API. invoke(null) works
                // because the method is static, and any failure is only printed.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.activity_main, menu);
	    return true;
    }

    
    /**
     * Requests write permission with code 144 when it is missing, then builds a confirmation that
     * names vvs_dictionary.xml in the public Downloads directory. The permission request does not
     * block, so the dialog is shown at the same time. Yes runs ReloadPositiveListener; No only
     * closes the dialog.
     */
    void exportWords(){
    	
	    int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(this,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
	        androidx.core.app.ActivityCompat.requestPermissions(this,
	                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                144);
	    }
    	
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(R.string.exp_all_title);
        bld.setMessage(getString(R.string.exp_all_mess)+" " + 
        		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+ "/vvs_dictionary.xml?");
        bld.setIcon(R.drawable.ic_launcher);
        bld.setPositiveButton(R.string.Yes, new ReloadPositiveListener(this));
        bld.setNegativeButton(R.string.No, null);
        bld.show();    	
    }
    
    /**
     * Created once with the activity and handed to every file dialog that importWords opens.
     */
    app.filebrowser.FileSelectedCallback importListener = new PathSelectListener(this);
    
    /**
     * Requests read permission with code 145 when it is missing, then opens a file browser in load
     * mode. It starts in the public Downloads directory and offers the listed name endings as
     * filters.
     */
    void importWords(){

	    int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(this,
	            Manifest.permission.READ_EXTERNAL_STORAGE);
	    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
	        androidx.core.app.ActivityCompat.requestPermissions(this,
	                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
	                145);
	    }    	
    	
        String[] file_endings = new String[]  {
                ".xml", "*.*", ".txt"
               };    	
    	app.filebrowser.FileDialog fileDialog = new app.filebrowser.FileDialog(this, app.filebrowser.DialogMode.LOAD, importListener,
                file_endings, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), null);
    	fileDialog.show();    	
    }    
    
    /**
     * Builds the version text from a resource prefix, the installed versionName when the package
     * lookup succeeds, and "PRO" when proLevel is above 0. Free users (proLevel null or 0) get the
     * buy row made visible; everyone else gets the subscription row. The buy and subscribe buttons
     * are wired after create() because their listeners receive the dialog.
     */
    public void showAbout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String version = this.getString(R.string.version_text);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != pInfo) {
            version += " " + pInfo.versionName;
        }

        if (null != proLevel && 0 < proLevel) {
            version += " PRO";
        }

        LayoutInflater inflater = getLayoutInflater();
        TableLayout v = (TableLayout) inflater.inflate(R.layout.about2, null);
        TableRow buy_panel = (TableRow) v.findViewById(R.id.buy_button_row);
        if (null != buy_panel) {
            if (null == proLevel || proLevel == 0) {
                buy_panel.setVisibility(View.VISIBLE);
            } else {
                // The same variable is reused for the subscription row; the buy row keeps whatever
                // visibility the layout gives it.
                buy_panel = (TableRow) v.findViewById(R.id.subs_button_row);
                if (null != buy_panel) {
                    buy_panel.setVisibility(View.VISIBLE);
                }
            }
        }

        final TextView vtxt = (TextView) v.findViewById(R.id.version);
        if (null != vtxt) {
            vtxt.setText(version);
        }
        ImageView imgButt = (ImageView) v.findViewById(R.id.Butt001);
        if (null != imgButt) {
            imgButt.setSoundEffectsEnabled(false);
            imgButt.setOnClickListener(new EmptyClickListener(this));
        }

        builder.setView(v);

        final Button buyButton = (Button) v.findViewById(R.id.buy_button);
        final Button subscribeButton = (Button) v
                .findViewById(R.id.subscribe_button);
        final TextView contacts = (TextView) v.findViewById(R.id.appContacts);
        if (null != contacts) {
            // LinkMovementMethod makes the links in the HTML description respond to taps.
            contacts.setMovementMethod(LinkMovementMethod.getInstance());
            contacts.setText(Html
                    .fromHtml(this.getString(R.string.app_description_01)));
        }

        final AlertDialog dialog = builder.create();

        if (null != buyButton) {
            buyButton.setOnClickListener(new RegistrationClickListener(this, v, dialog));
        }

        if (null != subscribeButton) {
            subscribeButton.setOnClickListener(new MarketClickListener(this, dialog));
        }

        dialog.show();
    }    
    

    /**
     * Releases the ad view, the two static text-to-speech engines held by Word, the database and
     * billing. The engines are set to null after shutdown so the static fields no longer point at
     * stopped instances. Errors from billing disposal are ignored, and the field is cleared either
     * way.
     */
    @Override
    public void onDestroy() {
        if (null != adView) {
            adView.destroy();
        }

        if (null != Word.englishTts) {
            Word.englishTts.shutdown();
            Word.englishTts = null;
        }

        if (null != Word.russianTts) {
            Word.russianTts.shutdown();
            Word.russianTts = null;
        }

        if(null != dbHelper){
            dbHelper.closeDatabase();
        }

        try{
        	if(null != billingHelper){
        		billingHelper.dispose();
        	}
        }catch(Exception ex){        
        }
        billingHelper = null;
        super.onDestroy();
    }    
    
    /**
     * True only while openWord writes the chosen word into the search box; onCreate sets it to
     * false before the first load.
     */
    boolean suppressSearch;
    /**
     * Each handled menu id returns true after starting its dialog or screen, and unknown ids go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Handle action buttons
        switch(item.getItemId()) 
        {
            case R.id.search:
                showSearchDialog();
                return true;                
            case R.id.newWord:
                showAddWordDialog();
                return true;
            case R.id.about:
                showAbout();
                return true;
            case R.id.verbsTable:
                showVerbs();
                return true;
            case R.id.importWords:
                importWords();
                return true;
            case R.id.exportWords:
                exportWords();
                return true;
            case R.id.markAllUnedit:
                markAllUnedited();
                return true;
            case R.id.cleanDatabase:
                showCleanDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }        
    
    public void showCleanDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.MessageCleanTitle)
                .setMessage(R.string.MessageCleanMessage)
                .setPositiveButton(R.string.Yes, new ResetDialogListener(this))
                .setNegativeButton(R.string.No, null).show();
    }
    
    public void showVerbs() {
        Intent intent = new Intent(this, Verbs.class);
        startActivity(intent);

    }
    
    void markAllUnedited() {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setIcon(R.drawable.ic_launcher);

        bld.setTitle(R.string.mark_all_title);
        bld.setMessage(R.string.mark_all_mess);
        bld.setIcon(R.drawable.ic_launcher);
        bld.setPositiveButton(R.string.Yes, new RefillDialogListener(this));
        bld.setNegativeButton(R.string.No, null);
        bld.show();
    }
    
    /**
     * Reloads using the last load type, with no filter.
     */
    void reloadWords() {
        loadWords(currentPosition, "", true);
    }    
    
    /**
     * Shows the last query, already selected. The positive and neutral buttons each get the input
     * field through EditOkListener and EditCancelListener, the negative button reloads the list,
     * and BackKeyListener handles keys while the dialog is open. The keyboard is set to visible
     * before show().
     */
    public void showSearchDialog() {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(R.string.search_mess);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.setText(lastSearch);
        input.selectAll();
        bld.setView(input);
        bld.setPositiveButton(R.string.search_in_serb, new EditOkListener(this,
                input));
        bld.setNegativeButton(R.string.Cancel, new ReloadDialogClickListener(
                this));
        bld.setNeutralButton(R.string.search_in_rus, new EditCancelListener(this,
                input));
        bld.setOnKeyListener(new BackKeyListener(this));
        final AlertDialog dialog = bld.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    @Override
    public void onResume() {
        if (null != adView) {
            adView.resume();
        }

        super.onResume();
    }    
    
    /**
     * position indexes drawerItems, so it must be inside that array; callers pass direction, so
     * indices 0 and 1 must both exist.
     */
    final void selectDrawerItem(int position) {
        // update selected item and title, then close the drawer
        drawerList.setItemChecked(position, true);
        setTitle(drawerItems[position]);
        drawerLayout.closeDrawer(drawerList);
    }    
    
    /**
     * Animates the swap button, flips direction between 0 and 1, updates the flags, reloads all
     * words for the new direction from position 0, and checks the matching drawer item. loadWords
     * receives 0 directly, so resetting currentPosition afterwards affects only later calls to
     * reloadWords.
     */
    public void toggleDirection() {
        swapButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim1));
        direction = ((direction == 0) ? 1 : 0);        
        updateFlags();
        loadWords(0,"",true);
        currentPosition = 0;
        selectDrawerItem(direction);
    }    
    
}
