/*
 * Lets the user pick a Quick, Auto or Manual scan mode and, for Manual, checks a typed e-seal
 * number against the server before opening the ScanningTID screen. The radio-button listeners show
 * or hide the seal field. scan(), reached from search or the F9 key, validates the choice, stores
 * the mode in PreferenceManager, and then either starts ScanningTID directly or runs GetTagId.
 * GetTagId posts the seal number to the configured base URL plus the CHECKESEAL path. On a
 * successful JSON reply it saves the returned TID and seal number before starting ScanningTID.
 * While the activity is resumed, a connectivity receiver opens No_Internet_Page on each broadcast
 * that finds no connected network.
 */
package com.solnotia.cfsscanning;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessSelection extends AppCompatActivity
{
    /**
     * Connection and URL are activity fields so GetTagId's background thread can use them; each
     * run replaces them.
     */
    HttpURLConnection conn;
    URL url;
    /**
     * Holds the raw reply for GetTagId: the body text, "" for a non-200 status, or an exception's
     * message.
     */
    String Result = "";
    RadioButton rbAuto,rbQuick,rbManual;
    EditText txteSealNo;
    Toolbar toolbar;
    ConnectionDetector cd;
    PreferenceManager preferenceManager;
    /**
     * Set on the UI thread just before GetTagId runs and read by its background thread; it is also
     * what gets stored as the seal number on success.
     */
    String eSealNo = "";
    Boolean isInternetPresent = false;
    String eSealTIDlink = "CHECKESEAL";
    /**
     * These three are filled from the server's JSON in onPostExecute and keep their last values
     * between runs.
     */
    boolean success = false;
    String message = "";
    String question = "";
    TextInputLayout textInputLayout;
    /**
     * Registration here is paired with the unregister in onPause, so the receiver is live only
     * between onResume and onPause.
     */
    private void NO_INTERNET_CHECK(){

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver_SM, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the empty catch swallows that and any other failure.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiver_SM != null) {
            try {
                unregisterReceiver(networkReceiver_SM);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Registers on every resume, which matches the unregister done on every pause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        NO_INTERNET_CHECK();
    }

    private BroadcastReceiver networkReceiver_SM = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (connMgr != null) {
                activeNetwork = connMgr.getActiveNetworkInfo();
            }
            // A network that is still connecting counts as connected, so a link coming up does not
            // open the no-internet page.
            final boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

            if (!isConnected){
                Intent in = new Intent(getApplicationContext(),No_Internet_Page.class);
                startActivity(in);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_selection);
        preferenceManager = new PreferenceManager(getApplicationContext());

        rbAuto = findViewById(R.id.rbAuto) ;
        rbQuick = findViewById(R.id.rbQuick) ;
        textInputLayout = findViewById(R.id.layout1) ;
        rbManual = findViewById(R.id.rbManual) ;
        txteSealNo = findViewById(R.id.txteSealNo);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        TOOLBAR();
        // Quick and Auto hide, disable and clear the seal field; Manual shows it, clears it and
        // puts the cursor in it.
        rbQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rbQuick.isChecked()){
                    txteSealNo.setEnabled(false);
                    textInputLayout.setVisibility(View.GONE);

                    txteSealNo.setText("");
                }
            }
        });
        rbAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rbAuto.isChecked()){
                    txteSealNo.setEnabled(false);
                    textInputLayout.setVisibility(View.GONE);
                    txteSealNo.setText("");
                }
            }
        });
        rbManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rbManual.isChecked()){
                    textInputLayout.setVisibility(View.VISIBLE);
                    txteSealNo.setEnabled(true);
                    txteSealNo.setText("");
                    txteSealNo.requestFocus();
                    // The text was just cleared, so this places the cursor at position 0.
                    txteSealNo.setSelection(txteSealNo.getText().length());
                }
            }
        });

    }
    /**
     * Builds a two-line toolbar title from the IMEI number and device name held in preferences.
     */
    private void TOOLBAR()
    {

        toolbar = findViewById(R.id.toolbar1);
        TextView tvtoolbarname = findViewById(R.id.tvtoolbarnameid1);
        tvtoolbarname.setText("KLIKSEAL ("+preferenceManager.getIMEINo()+")\nCFS : "+
                preferenceManager.getDeviceName());
        setSupportActionBar(toolbar);
    }

    /**
     * The View argument is ignored; this only forwards to scan().
     */
    public void search(View v){
        scan();
    }
    private void scan(){

        // Clears any earlier error so that only the result of this check is shown.
        txteSealNo.setError(null);
        boolean canGOAhead = false;
        // Quick and Auto are tested before the field, so the field rules apply only when neither
        // is checked, including when no button is checked at all.
        if(rbQuick.isChecked()){
            canGOAhead = true;
            preferenceManager.setMODE("Quick");

        }
        else  if(rbAuto.isChecked()){
            canGOAhead = true;
            preferenceManager.setMODE("Auto");

        }
        else  if(txteSealNo.getText().toString().trim().equals("")){
            txteSealNo.setError("Enter E-Seal No");
        }else  if(txteSealNo.getText().toString().trim().length() != 12){
            txteSealNo.setError("Enter Valid E-Seal No");
        }else {
            if(!apicalling.isSealValid(txteSealNo.getText().toString().trim())){
                txteSealNo.setError("Enter Valid E-Seal No");
            }else {
                canGOAhead = true;
                preferenceManager.setMODE("Manual");
            }
        }
        // The radio buttons are tested again to pick the destination; the else branch is reached
        // only on the Manual path.
        if(canGOAhead){
            if(rbQuick.isChecked()){
                startActivity(new Intent(ProcessSelection.this,ScanningTID.class));
            }else if(rbAuto.isChecked()){
                startActivity(new Intent(ProcessSelection.this,ScanningTID.class));
            } else {
                // Connectivity is checked again right before the network call instead of reusing
                // the value from onCreate.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent){
                    // Validation used the trimmed text as typed, but the value sent and stored is
                    // upper-cased.
                    eSealNo = txteSealNo.getText().toString().trim().toUpperCase();
                    GetTagId gettagid = new GetTagId();
                    gettagid.execute();
                }else {
                    showAlertDialog(getApplicationContext().getResources().getString(R.string.app_name), "Please Check Your Internet Connection");
                }
            }
        }


    }
    /**
     * The title gets " Alert" appended, and the single Ok button only dismisses the dialog.
     */
    public void showAlertDialog(String Title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setTitle(Title+" Alert");
        alertDialogBuilder
                .setMessage(message);
        alertDialogBuilder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id)
                    {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
    /**
     * Back runs onBackPressed and then finish. F9 runs the same checks as the search button. Both
     * return true to consume the key; any other key returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onBackPressed();
            finish();
            return true;

        }else if(keyCode == KeyEvent.KEYCODE_F9) {
            // hardware scan key
            scan();
            return true;
        }

        return false;
    }
    /**
     * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground makes the
     * request off the UI thread, and onPostExecute closes the dialog and acts on the reply.
     */
    private class GetTagId extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        JSONArray Device;
        @Override
        protected String doInBackground(String... params) {
            try {
                url = new URL(preferenceManager.getURL()+"/" + eSealTIDlink);
                // The form body is one pair, for example "SealNo=AB12CD34EF56" for that seal
                // number.
                String data = URLEncoder.encode("SealNo","UTF-8") + "=" + URLEncoder.encode(eSealNo,"UTF-8");
                // The scheme is lower-cased so that "HTTPS" also takes the HttpsURLConnection
                // branch.
                if(url.getProtocol().toLowerCase().equals("https"))
                {
                    SSLUtils.forceTLSv12();
                    conn = (HttpsURLConnection) url.openConnection();
                }
                else {
                    conn = (HttpURLConnection)  url.openConnection();
                }
                // Writing to the output stream turns the default GET into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                // The request is sent at this point, and the status decides whether the body is
                // read.
                int responseCode= conn.getResponseCode();
                if (responseCode== HttpURLConnection.HTTP_OK) {

                    String line;
                    // The body is decoded as UTF-8 with an 8-character buffer, and every line
                    // gets its trailing newline back.
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"),8);
                    StringBuilder sb=new StringBuilder();
                    while ((line=br.readLine()) != null) {
                        sb.append(line+"\n");
                    }
                    Result =  sb.toString();
                    br.close();
                }else{
                    Result ="";
                }
                conn.disconnect();
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null", so a string
                // is always returned.
                Result = String.valueOf(e.getMessage());
            }

            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes even when the reply is not
            // valid JSON.
            dialog.dismiss();

            JSONObject jsonObject;


            try {
                // An empty or non-JSON reply throws here; it is only logged, so the user sees no
                // message.
                jsonObject = new JSONObject(result);

                // Success, Message and Question must all be present, or the getters throw
                // JSONException and nothing else happens.
                success = jsonObject.getBoolean("Success");
                message = jsonObject.getString("Message");
                question = jsonObject.getString("Question");
                if(success){
                    // TID is read only on success, and both values are saved before ScanningTID
                    // starts.
                    String tid = jsonObject.getString("TID");
                    preferenceManager.setTID(tid);
                    preferenceManager.setSealNo(eSealNo);

                    startActivity(new Intent(ProcessSelection.this,ScanningTID.class));
                }else {
                    showAlertDialog(getApplicationContext().getResources().getString(R.string.app_name), message);
                    // The server's Question text is shown as the field's error, and focus returns
                    // to the field for correction.
                    txteSealNo.setError(question);
                    txteSealNo.requestFocus();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {

            // The final true makes the progress dialog indeterminate.
            dialog = ProgressDialog.show(ProcessSelection.this, "Loading.",
                    "Please wait... Getting E-seal Details", true);

        }
    }
}
