/*
 * Runs a dictionary XML transfer on a background thread behind a progress dialog the user cannot
 * dismiss. doInBackground makes sure the activity's DatabaseHelper exists and is open. It then
 * either parses the file into a DOM tree and stores each word through findWord, or serializes the
 * rows from queryChangedWords into an in-memory XML string and writes it to the file.
 * processedCount carries the number of words handled to onPostExecute, which reports it, then
 * reloads the word list after an import or offers the exported file through a share chooser.
 */
package com.teltaria.vvsdictionaryadvanced;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * Imports words from an XML file (mode 1) or exports changed words to an XML file and shares it (mode 0).
 */

public class DictionaryLoadTask extends AsyncTask<Void, String, Void> {

    /**
     * Supplies the shared dbHelper, and reloadWords and startActivity after the task ends.
     */
    private MainActivity activity;

    private ProgressDialog progressDialog;
    private int mode;
    /**
     * Words handled; it stays or becomes zero after an open, parse or write failure, which skips
     * the reload or share step.
     */
    private int processedCount=0;

    /**
     * Mode 1 imports from the file and mode 0 exports to it; a null fileName means
     * vvs_dictionary.xml in the public Downloads directory.
     */
    public DictionaryLoadTask(MainActivity activity,int mode,String fileName) {
        this.activity = activity;
        this.mode=mode;
        if (fileName!=null)
            file=new File(fileName);
        else
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "vvs_dictionary.xml");

        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(activity.getString(R.string.loading));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (progressDialog != null) {
            progressDialog.setMessage(values[0]);
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileInputStream fileStream;
        FileOutputStream outputFileStream;
        XmlSerializer xml;
        OutputStreamWriter stream;
        int i;
        Cursor cur;
        // The helper is created on demand and opened read-write; if it still cannot be opened, the
        // task ends with processedCount at 0.
        if (activity.dbHelper==null)
            activity.dbHelper=new DatabaseHelper(activity);
        if (activity.dbHelper==null) return null;
        if (!activity.dbHelper.isOpen) activity.dbHelper.openDatabase(false);
        if (!activity.dbHelper.isOpen) return null;
        if (mode==1) {
            //Importing xml file
            processedCount=0;
            Document doc = null;
            try {
                fileStream = new FileInputStream(file);
                publishProgress("Parse XML file");
                doc = parseXml(fileStream);
                fileStream.close();
                if (doc == null) return null;
            } catch (FileNotFoundException e) {
                System.out.println("FileNotFoundException: " + e.getMessage());
                return null;
            } catch (IOException e) {
                System.out.println("IOException: " + e.getMessage());
                return null;
            } catch (Exception e) {
                System.out.println("Exception: " + e.getMessage());
                return null;
            }
            publishProgress("Import words");
            // Only direct children of the root are read, and names are matched case-insensitively,
            // so <W> counts as well as <w>.
            NodeList nl = doc.getDocumentElement().getChildNodes();
            // One WordData is reused for every entry and reset per <w>, so a missing child becomes
            // an empty string or direction 0: <w><f>cat</f><d>1</d></w> yields word "cat", empty
            // pronunciation and translation, direction 1.
            WordData item = new WordData();
            for (i = 0; i < nl.getLength(); i++) {
                Node childNode = nl.item(i);
                if (childNode.getNodeName().equalsIgnoreCase("w")) {
                    item.word = "";
                    item.pronun = "";
                    item.translate = "";
                    item.position=0;
                    NodeList chnl = childNode.getChildNodes();
                    for (int j = 0; j < chnl.getLength(); j++) {
                        Node ch = chnl.item(j);
                        if (ch.getNodeName().equalsIgnoreCase("f"))
                            item.word = ch.getTextContent();
                        if (ch.getNodeName().equalsIgnoreCase("p"))
                            item.pronun = ch.getTextContent();
                        if (ch.getNodeName().equalsIgnoreCase("t"))
                            item.translate = ch.getTextContent();
                        if (ch.getNodeName().equalsIgnoreCase("d"))
                            try {
                                // A non-numeric <d> is ignored, leaving direction 0.
                                item.position = Integer.parseInt(ch.getTextContent());
                            } catch (Exception e) {
                            }
                    }
                    // The result of findWord is not checked, so processedCount counts every <w>
                    // element reached.
                    activity.dbHelper.findWord(item);
                    processedCount++;
                }
            }

        } else if (mode == 0)
        {
            processedCount=0;
            // Column order fword, transc, translate, direction fixes the indexes 0 to 3 read
            // below.
            cur=activity.dbHelper.queryChangedWords();
            if (cur==null) return null;
            xml = Xml.newSerializer();
            // Building the document in memory first means the file is opened only when at least
            // one word is to be written.
            StringWriter writer = new StringWriter();
            try {
                xml.setOutput(writer);
                xml.startDocument("UTF-8", true);
                // Produces <words> with one <w> per word holding <f>, <p>, <t> and <d>, the names
                // the import branch reads, so an exported file can be imported again.
                xml.startTag("", "words");
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    xml.startTag("", "w");
                    xml.startTag("", "f");
                    xml.text(cur.getString(0));
                    xml.endTag("", "f");
                    System.out.println("word:" + cur.getString(0));
                    xml.startTag("", "p");
                    xml.text(cur.getString(1));
                    xml.endTag("", "p");
                    xml.startTag("", "t");
                    xml.text(cur.getString(2));
                    xml.endTag("", "t");
                    xml.startTag("", "d");
                    xml.text(String.valueOf(cur.getInt(3)));
                    xml.endTag("", "d");
                    xml.endTag("", "w");
                    processedCount++;
                }
                cur.close();
                xml.endTag("", "words");
                xml.endDocument();
            } catch (android.database.SQLException e) {
                System.out.println("Database error: " + e.getMessage());
            } catch (Exception e) {
                System.out.println("Database error: " + e.getMessage());
            }
            // Closes the cursor when an exception left the loop before the close above.
            if (!cur.isClosed()) cur.close();
            if (processedCount!=0){
            try {
                outputFileStream = new FileOutputStream(file);
                try {
                // A failed write resets processedCount, so onPostExecute reports 0 and skips
                // sharing.
                stream = new OutputStreamWriter(outputFileStream);
                stream.write(writer.toString());
                stream.close();
                outputFileStream.flush();
                } finally {
                outputFileStream.close();
                }
            } catch (FileNotFoundException e) {
                System.out.println("FileNotFoundException: " + e.getMessage());
                processedCount=0;
            } catch (IOException e) {
                System.out.println("IOException: " + e.getMessage());
                processedCount=0;
            }
        }}
        return null;
        }

    /**
     * Builds a DOM tree without namespace handling or validation; any configuration or parse
     * failure is printed and returns null, which ends the import.
     */
    public Document parseXml(InputStream instr) {
        Document doc;
        javax.xml.parsers.DocumentBuilderFactory dbf;
        javax.xml.parsers.DocumentBuilder db;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            dbf.setValidating(false);
            db = dbf.newDocumentBuilder();
            doc = db.parse(instr);
            return doc;
        } catch (Exception e) {
            System.out.println("Parce XML Exception: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(activity,processedCount+" "+activity.getString(R.string.xml_result)+" "+file.getAbsolutePath(),Toast.LENGTH_LONG).show();
        if ((processedCount>0)&&(mode==1))
        {
            activity.reloadWords();
        }
        else if ((processedCount>0)&&(mode==0))
        {
            final Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Vvs dictionary changes");
            emailIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(file));
            emailIntent.setType("text/xml");
            try {
                activity.startActivity(Intent.createChooser(emailIntent,activity.getString(R.string.xml_export_title)));
            } catch (ActivityNotFoundException ex) {
                // Reached when no app can handle the share intent.
                Toast.makeText(activity, "There are no email clients installed.",Toast.LENGTH_LONG).show();
            } catch (Exception ex)
            {
                Toast.makeText(activity, "Error sending e-mail. "+ex.getMessage(),Toast.LENGTH_LONG).show();
                Log.d("vvs",ex.getMessage());
                ex.printStackTrace();
            }

        }

    }

    /**
     * Import source or export target, fixed in the constructor.
     */
    File file;

	@Override
	protected void onCancelled() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onCancelled();
	}

}
