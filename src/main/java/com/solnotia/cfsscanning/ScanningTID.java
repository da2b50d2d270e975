/*
 * Runs a timed UHF RFID inventory scan, resolves the tags it reads into seal records and passes a
 * single resulting seal on to the Home screen. onCreate obtains the reader and InitTask
 * initialises it in the background, then calls scan(). scan() picks a timeout from the saved mode
 * and device name and runs StartScanning, which drains the reader buffer into deduplicated TID and
 * EPC lists. When time runs out or a manual match is seen, stopInventory joins the lists into
 * comma strings and starts GetDataFromPreferences in MANUAL mode or GetDataFromMYSQL otherwise,
 * each of which may post a form to a URL built from the saved base URL. The steps pass data
 * through activity fields such as tagList, TID, EPC, IsMatched, Result, url and conn, so each
 * stage reads what the previous one left there.
 */
package com.solnotia.cfsscanning;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanningTID extends AppCompatActivity {
    ListView listView;
    TableRow HeadSuccess,Success;
    TextView textView;
    /**
     * btnSearch is the start/stop toggle state read by scan(), holding "Start" when idle and
     * "Stop" while scanning; Result holds the last server reply, an empty string or an exception
     * message.
     */
    String btnSearch="Start",DeviceName="",Result="",imei="",eSealNo="";
    URL url;
    Boolean isInternetPresent=false;
    ConnectionDetector cd;
    /**
     * eSealTIDlink gets the saved base URL prefixed once in onCreate, while eSealManuallink is
     * prefixed freshly on each manual request.
     */
    String eSealTIDlink="CFSESealList_NEW",eSealManuallink="CFSManualESealList";
    PreferenceManager preferenceManager;
    Ringtone r;
    int success=0,power=30;
    /**
     * True only while an inventory run is active; stopInventory does nothing unless it is set, so
     * a second stop call after a finished run has no effect.
     */
    boolean loopFlag = false;
    HttpURLConnection conn;
    /**
     * Millisecond timestamps; StartScanning keeps looping while their difference, in whole
     * seconds, stays within the timeout.
     */
    long StartTime,EndTime;
    Toolbar toolbar;
    String message="",question="";


    RFIDWithUHFUART mReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_tid);
        preferenceManager = new PreferenceManager(getApplicationContext());

        // load URL
        eSealTIDlink=preferenceManager.getURL()+"/"+eSealTIDlink;


        listView=findViewById(R.id.listsuccess);


        HeadSuccess =findViewById(R.id.HeadSuccess);
        textView =findViewById(R.id.txtText);
        Success=findViewById(R.id.Success);



        btnSearch="Start";

        TOOLBAR();

        // Returning here also skips the beep ringtone setup below, so in that path r is never
        // assigned and InitTask never runs.
        try {
            mReader = RFIDWithUHFUART.getInstance();
        } catch (Exception ex) {
            showAlertDialog(getApplicationContext().getResources().getString(R.string.app_name),"Problem in RFID SYSTEM \nContact 5550100100");
            return;
        }
        // Initialisation is asynchronous, so scanning begins from InitTask.onPostExecute rather
        // than here.
        if (mReader != null) {
            new InitTask().execute();
        }
        try {
            // Builds a resource URI for the bundled beep sound; the resulting ringtone is played
            // once for every accepted TID read during a scan.
            Uri notification = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.beep);
            r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog(String title,String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialogBuilder.setTitle(title+" Alert");

        // Setting Dialog Message
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Treats a missing ConnectivityManager or a missing active network as disconnected and opens
     * No_Internet_Page on top of this screen without finishing it.
     */
    private BroadcastReceiver networkReceiver_SM = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected=true;
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            isConnected = activeNetwork != null &&activeNetwork.isConnectedOrConnecting(); // Check if connected to network
            if(isConnected==false){

                Intent intent1=new Intent(getApplicationContext(),No_Internet_Page.class);
                startActivity(intent1);
            }
        }
    };

    /**
     * Registered on every resume and unregistered in onPause, so the receiver is only active while
     * this screen is in the foreground.
     */
    private void NO_INTERNET_CHECK() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver_SM, intentFilter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not currently
        // registered, which is why the exception is swallowed.
        if (networkReceiver_SM != null) try {
            unregisterReceiver(networkReceiver_SM);
        } catch (Exception exception) {
            // already unregistered
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the reader when the activity is destroyed; the null check covers the path where
        // getInstance threw in onCreate.
        if (mReader != null) {
            mReader.free();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

        NO_INTERNET_CHECK();
    }

    private void TOOLBAR(){
        toolbar = findViewById(R.id.toolbar1);
        TextView toolbarname= findViewById(R.id.tvtoolbarnameid1);
        // Shows the saved IMEI and device name in the toolbar on two lines.
        toolbarname.setText("KLIKSEAL ("+preferenceManager.getIMEINo()+")"+"\nCFS : "+preferenceManager.getDeviceName());
        setSupportActionBar(toolbar);
    }


    /**
     * Acts as a toggle: when idle it starts an inventory and a timed StartScanning run, and while
     * a run is active it stops it early through stopInventory.
     */
    private void scan()
    {
        if (btnSearch.equals("Start")) {
            // New empty lists replace the previous run's results, so the duplicate checks and the
            // later comma joins see only tags from this run.
            if (mReader.startInventoryTag(0,0,0)) {
                tagList = new ArrayList<HashMap<String, String>>();
                tagEPCList = new ArrayList<HashMap<String, String>>();
                loopFlag = true;
                btnSearch="Stop";
                // Both timestamps are set to now so that the elapsed time in StartScanning starts
                // at zero.
                StartTime=Calendar.getInstance().getTimeInMillis();
                EndTime=Calendar.getInstance().getTimeInMillis();
                HeadSuccess.setVisibility(View.VISIBLE);
                textView.setText("Please Wait It's Scanning...");
                // A device name containing the character "1" selects the PORT scan times and any
                // other name selects the ICD ones; for example, device "CFS1" in mode "AUTO" uses
                // getAPORTScanTime(). A mode outside the three cases leaves Timeout at its
                // previous value, which starts as "10".
                if(preferenceManager.getDeviceName().contains("1"))
                {
                    switch (preferenceManager.getMODE()) {
                        case "QUICK":
                            Timeout=preferenceManager.getQPORTScanTime();
                            break;
                        case "AUTO":
                            Timeout=preferenceManager.getAPORTScanTime();
                            break;
                        case "MANUAL":
                            Timeout=preferenceManager.getMPORTScanTime();
                            break;
                    }
                }else
                {
                    switch (preferenceManager.getMODE()) {
                        case "QUICK":
                            Timeout=preferenceManager.getQICDScanTime();
                            break;
                        case "AUTO":
                            Timeout=preferenceManager.getAICDScanTime();
                            break;
                        case "MANUAL":
                            Timeout=preferenceManager.getMICDScanTime();
                            break;
                    }
                }
                new StartScanning().execute();
            } else {
                mReader.stopInventory();
            }
        } else {
            stopInventory();
        }
    }

    private void stopInventory() {
        if (loopFlag) {
            // State is reset only when the reader confirms the stop; if it refuses, loopFlag stays
            // true and a later call retries.
            if (mReader.stopInventory()) {
                loopFlag = false;

                btnSearch = "Start";
                tempStr="";
                TID="";
                EPC="";
                IsMatched=false;
                // MANUAL mode compares the tags read against the single TID saved in preferences
                // instead of sending every tag to the server.
                if(preferenceManager.getMODE().equals("MANUAL"))
                {
                    // The loop joins the tags seen before the match and stops at the match; for
                    // example, tags A, B, X with X equal to the saved TID give TID = "A,B" and
                    // IsMatched = true, while with no match TID holds every tag.
                    for(int i=0;i<tagList.size();i++)
                    {
                        if(!IsMatched) {
                            tempStr = tagList.get(i).get("tagUii");
                            assert tempStr != null;
                            if(tempStr.trim().equalsIgnoreCase(preferenceManager.getTID().trim()))
                            {
                                IsMatched=true;
                                break;
                            }
                            if(TID.equals(""))
                            {
                                TID=tempStr;
                            }
                            else{
                                TID=TID+","+tempStr;
                            }
                        }
                    }
                    // Any read, matched or not, goes to GetDataFromPreferences, which skips the
                    // network call when IsMatched is already set.
                    if(tagList.size()>0)
                    {
                        new GetDataFromPreferences().execute();
                    }else
                    {
                        Success.setVisibility(View.GONE);
                        HeadSuccess.setVisibility(View.VISIBLE);
                        textView.setText("No Klikseal E-Seal is Found ");
                    }
                }else {

                    // Other modes send every TID and every EPC; for example, TIDs T1 and T2 join
                    // into "T1,T2", and EPCs are joined the same way.
                    for (int i = 0; i < tagList.size(); i++) {
                        tempStr = tagList.get(i).get("tagUii");
                        if (TID.equals("")) {
                            TID = tempStr;
                        } else {
                            TID = TID + "," + tempStr;
                        }
                    }
                    for (int i = 0; i < tagEPCList.size(); i++) {
                        tempStr = tagEPCList.get(i).get("tagUii");
                        if (EPC.isEmpty()) {
                            EPC = tempStr;
                        } else {
                            EPC = EPC + "," + tempStr;
                        }
                    }
                    // The server lookup runs when either list has entries, so EPC-only reads still
                    // produce a request.
                    if (!tagList.isEmpty()) {
                        new GetDataFromMYSQL().execute();
                    } else if (!tagEPCList.isEmpty()) {
                        new GetDataFromMYSQL().execute();
                    } else {
                        Success.setVisibility(View.GONE);
                        HeadSuccess.setVisibility(View.VISIBLE);
                        textView.setText("No Klikseal E-Seal is Found ");
                    }
                }
            }
        }
    }


    private ArrayList<HashMap<String, String>> tagList;
    private ArrayList<HashMap<String, String>> tagEPCList;
    private HashMap<String, String> map;
    String tempStr="",TID="",EPC="";
    String Timeout="10";
    boolean IsMatched=false;


    /**
     * Ignores empty strings, and also ignores reads while tagList is null before the first scan
     * starts; case-insensitive duplicates are dropped, so the list keeps distinct TIDs in
     * first-seen order under the key "tagUii".
     */
    private void addTIDToList(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (tagList != null) {
                int existIndex = checkIsExist(result, tagList);
                if (existIndex == -1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("tagUii", result);
                    tagList.add(map);
                }
            }
        }
    }

    /**
     * Same dedup rule as addTIDToList, applied to EPC values in tagEPCList.
     */
    private void addEPCToList(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (tagEPCList != null) {
                int existIndex = checkIsExist(result, tagEPCList);
                if (existIndex == -1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("tagUii", result);
                    tagEPCList.add(map);
                }
            }
        }
    }
    /**
     * Linear, case-insensitive search over the "tagUii" values, returning the first matching index
     * or -1; an empty or null string or a null list also returns -1.
     */
    public int checkIsExist(String strEPC, ArrayList<HashMap<String, String>> tagList) {
        int existFlag = -1;
        if (StringUtils.isEmpty(strEPC)||tagList==null) {
            return existFlag;
        }
        existFlag = -1;
        for (int i = 0; i < tagList.size(); i++) {
            String tempStr = tagList.get(i).get("tagUii");
            if (strEPC.equalsIgnoreCase(tempStr)) {
                existFlag = i;
                break;
            }
        }
        return existFlag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackPressed, and F9 toggles scanning through scan(); every other key
        // returns false so the default handling still applies.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_F9:
                scan();
                return true;
        }
        return false;
    }

    /**
     * Initialises the reader off the UI thread behind a non-cancellable spinner, then configures
     * it and starts the first scan automatically.
     */
    public class InitTask extends AsyncTask<String, Integer, Boolean> {
        ProgressDialog mypDialog;

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs the blocking reader initialisation in the background, and its boolean result
            // decides which branch onPostExecute takes.
            return mReader.init();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            mypDialog.cancel();
            if (result) {
                // Puts the reader into EPC-and-TID mode and sets its frequency mode before the
                // first scan, since scan() is called straight after.
                mReader.setEPCAndTIDMode();
                mReader.setFrequencyMode(4);
                if (mReader != null) {
                    scan();
                }
            } else {
                showAlertDialog("Alert","RFID Initialization Failed" +
                        "\nPlease Restart the App");
                textView.setText("SCANNER FAILURE");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here on the UI thread and cancelled in onPostExecute whether
            // initialisation succeeded or failed.
            mypDialog = new ProgressDialog(ScanningTID.this);
            mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mypDialog.setMessage("init...");
            mypDialog.setCanceledOnTouchOutside(false);
            mypDialog.show();
        }
    }

    /**
     * Polls the reader buffer on a background thread until the timeout expires, or until a
     * MANUAL-mode match, then stops the inventory on the UI thread.
     */
    private class StartScanning extends AsyncTask<String, String, String>
    {
        ProgressDialog dialog;
        @Override
        protected String doInBackground(String... params) {
            // The elapsed time is truncated to whole seconds and compared with Timeout + 1; with
            // Timeout "10", 10999 ms gives 10 < 11 and the loop continues, while 11000 ms gives 11
            // and the loop stops, so it runs for about 11 seconds.
            while (((EndTime-StartTime)/1000)<Integer.valueOf(Timeout)+1)
            {
                // A null read means nothing is buffered yet, and the loop just polls again after
                // refreshing EndTime.
                UHFTAGInfo read = mReader.readTagFromBuffer();
                if (read != null) {
                    String strTid = read.getTid();
                    String strEPC = read.getEPC();
                    // Reads whose TID equals either of the two zero strings are neither beeped nor
                    // recorded as TIDs, although their EPC is still considered below.
                    if (!strTid.equals("0000000000000000")&&!strTid.equals("000000000000000000000000")){
                        r.play();
                        addTIDToList(strTid);
                        if(preferenceManager.getMODE().equals("MANUAL"))
                        {
                            // Uses the same trimmed, case-insensitive comparison as stopInventory;
                            // returning early ends the timed loop as soon as the saved TID is
                            // seen.
                            if(strTid.trim().equalsIgnoreCase(preferenceManager.getTID().trim()))
                                return "";
                        }
                    }
                    // EPCs are collected separately from the TID check, so a read with a rejected
                    // TID can still add its EPC.
                    if(!strEPC.isEmpty())
                        addEPCToList(strEPC);

                }
                // Refreshing EndTime on every pass is what lets the timeout condition eventually
                // become false.
                EndTime=Calendar.getInstance().getTimeInMillis();
            }
            return "";
        }
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // Hands over to stopInventory, which only acts while loopFlag is set and then builds
            // the request strings from the collected lists.
            stopInventory();
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(ScanningTID.this,
                    "Scanning", "Please wait...", true);
        }
    }

    /**
     * Checks the tags read in MANUAL mode against the saved TID: a local match skips the network,
     * and otherwise the server is asked whether the read tags match.
     */
    private class GetDataFromPreferences extends AsyncTask<String, String, String>
    {
        ProgressDialog dialog;
        JSONArray output;
        ArrayList<String> NonTampered,CTID;
        @Override
        protected String doInBackground(String... params) {
            // A match already found during scanning needs no request, and Result is set to an
            // empty string.
            if(!IsMatched) {
                try {
                    url = new URL(preferenceManager.getURL()+"/"+eSealManuallink);

                    // The form carries the comma-joined TIDs read before any match, the saved TID
                    // as OrgTID, and the IMEI.
                    String data  = URLEncoder.encode("TID", "UTF-8") + "=" + URLEncoder.encode(TID, "UTF-8");
                    data += "&" + URLEncoder.encode("OrgTID", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getTID(), "UTF-8");
                    data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getIMEINo(), "UTF-8");

                    // HTTPS URLs call SSLUtils.forceTLSv12() before opening the connection, and
                    // plain HTTP URLs skip it.
                    if (url.getProtocol().toLowerCase().equals("https")) {
                        SSLUtils.forceTLSv12();
                        conn = (HttpsURLConnection) url.openConnection();
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setDoOutput(true);
                    OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                    wr.write(data);
                    wr.flush();
                    wr.close();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The reply is read as ISO-8859-1 and each line gets a trailing newline,
                        // which is why the match check includes the "\n" after "true".
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"iso-8859-1"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        Result = sb.toString();
                        reader.close();
                        // Only a reply of exactly one line reading "true" sets IsMatched; for
                        // example, "True" or "true" followed by a second line leaves it false.
                        if(Result.equals("true"+"\n"))
                        {
                            IsMatched=true;
                        }
                    } else {
                        Result = "";
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // The message ends up in Result, but onPostExecute decides only from
                    // IsMatched, so a failed request is shown as not found.
                    Result = e.getMessage();
                }
            }else {
                Result = "";
            }
            return Result;
        }
        /**
         * Shows the saved seal on a match, otherwise shows a not-found message built from the
         * saved seal number.
         */
        protected void onPostExecute(String result) {
            dialog.dismiss();
            if(IsMatched)
            {
                NonTampered = new ArrayList<String>();
                CTID = new ArrayList<String>();


                // The list holds exactly one entry taken from preferences, so the single-result
                // branch below runs and opens Home.
                NonTampered.add(preferenceManager.getSealNo());
                CTID.add(preferenceManager.getTID());

                if (NonTampered.size()>0) {
                    CustomListAdapter nontampered = new CustomListAdapter(ScanningTID.this, NonTampered,CTID);
                    listView.setAdapter(nontampered);
                    Success.setVisibility(View.VISIBLE);
                    HeadSuccess.setVisibility(View.VISIBLE);
                    textView.setText("Klikseal E-Seal No "+preferenceManager.getSealNo()+" is Found ");
                    if(NonTampered.size()==1)
                    {

                        // Writes the same saved seal number and TID back before opening Home.
                        preferenceManager.setSealNo(NonTampered.get(0));
                        preferenceManager.setTID(CTID.get(0));
                        Intent intent = new Intent(ScanningTID.this, Home.class);
                        startActivity(intent);
                    }
                } else {
                    Success.setVisibility(View.GONE);
                    HeadSuccess.setVisibility(View.VISIBLE);
                    textView.setText("Klikseal E-Seal No "+preferenceManager.getSealNo()+" is not Found ");
                }
            }else{
                Success.setVisibility(View.GONE);
                HeadSuccess.setVisibility(View.VISIBLE);
                textView.setText("Klikseal E-Seal No "+preferenceManager.getSealNo()+" is not Found ");
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(ScanningTID.this,
                    "Loading", "Please wait...", true);
        }
    }

    /**
     * Sends all TIDs and EPCs read, plus device and location details, to the seal-list endpoint
     * and shows or selects the seals returned.
     */
    private class GetDataFromMYSQL extends AsyncTask<String, String, String>
    {
        ProgressDialog dialog;
        JSONArray output;
        ArrayList<String> NonTampered,CTID;
        /**
         * fullModel joins manufacturer and model with a space; for example, manufacturer "X" and
         * model "Y" give "X Y".
         */
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String brand=Build.BRAND;
        String fullModel=manufacturer + " " + model;

        @Override
        protected String doInBackground(String... params) {
            try {
                url = new URL(eSealTIDlink);

                String data  = URLEncoder.encode("TID", "UTF-8") + "=" + URLEncoder.encode(TID, "UTF-8");
                data += "&" + URLEncoder.encode("EPC", "UTF-8") + "=" + URLEncoder.encode(EPC, "UTF-8");
                data += "&" + URLEncoder.encode("IMEI", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getIMEINo(), "UTF-8");
                data += "&" + URLEncoder.encode("AppType", "UTF-8") + "=" + URLEncoder.encode("2", "UTF-8");
                data += "&" + URLEncoder.encode("DeviceName", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getDeviceName(), "UTF-8");
                data += "&" + URLEncoder.encode("DeviceModel", "UTF-8") + "=" + URLEncoder.encode(fullModel, "UTF-8");
                // getPackageInfo can throw NameNotFoundException, which the catch below turns into
                // the Result string.
                data += "&" + URLEncoder.encode("ApkVersion", "UTF-8") + "=" + URLEncoder.encode(getPackageManager().getPackageInfo(getPackageName(), 0).versionName, "UTF-8");
                data += "&" + URLEncoder.encode("lon", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getLON(), "UTF-8");
                data += "&" + URLEncoder.encode("lat", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getLAT(), "UTF-8");

                if (url.getProtocol().equalsIgnoreCase("https")) {
                    SSLUtils.forceTLSv12();
                    conn = (HttpsURLConnection) url.openConnection();
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    Result = sb.toString();
                    reader.close();
                } else {
                    Result = "";
                }
                conn.disconnect();
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null", which
                // onPostExecute then fails to parse as JSON.
                Result = String.valueOf(e.getMessage());
            }
        return Result;
        }
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try {
                // Expects an object with a boolean "Success", a string "Message" and, on success,
                // a "SealList" array of objects with "SealNo" and "TID".
                JSONObject jsonObject = new JSONObject(result);
                boolean Suc = jsonObject.getBoolean("Success");
                message=jsonObject.getString("Message");
                if(Suc){
                    output = jsonObject.getJSONArray("SealList");
                    NonTampered = new ArrayList<String>();
                    CTID = new ArrayList<String>();

                    // NonTampered and CTID are parallel lists, so index i in both refers to the
                    // same seal.
                    for (int i = 0; i < output.length(); i++) {
                        JSONObject obj = output.getJSONObject(i);
                        NonTampered.add(obj.getString("SealNo"));
                        CTID.add(obj.getString("TID"));
                    }
                    if (NonTampered.size()>0) {
                        CustomListAdapter nontampered = new CustomListAdapter(ScanningTID.this, NonTampered,CTID);

                        listView.setAdapter(nontampered);
                        Success.setVisibility(View.VISIBLE);
                        HeadSuccess.setVisibility(View.VISIBLE);
                        textView.setText("List of Klikseal E-Seal Found ");
                        // Exactly one seal is saved to preferences and Home is opened, while
                        // several seals stay listed on this screen.
                        if(NonTampered.size()==1)
                        {

                            preferenceManager.setSealNo(NonTampered.get(0));
                            preferenceManager.setTID(CTID.get(0));
                            Intent intent = new Intent(ScanningTID.this, Home.class);
                            startActivity(intent);
                        }
                    } else {
                        Success.setVisibility(View.GONE);
                        HeadSuccess.setVisibility(View.VISIBLE);
                        textView.setText("No Klikseal E-Seal is Found ");
                    }
                }else{
                    Success.setVisibility(View.GONE);
                    HeadSuccess.setVisibility(View.VISIBLE);
                    textView.setText("No Klikseal E-Seal is Found ");
                }

            } catch (JSONException e) {
                // Non-JSON replies, such as empty strings, error text or replies with missing
                // keys, are only logged, and the status text keeps whatever it showed before, such
                // as the scanning message.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(ScanningTID.this,
                    "Loading", "Please wait...", true);
        }
    }
}
