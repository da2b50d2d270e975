/*
 * Looks up one e-seal's details on the server and shows the HTML returned in a WebView. The seal
 * field is prefilled from a "SealNo" intent extra when extras exist. search() hides the keyboard,
 * upper-cases and validates the number, checks connectivity, and runs AsyncTaskRunner. The task
 * posts ESealNo to the base URL plus GetSealDetail; onPostExecute then either alerts or loads the
 * reply's HTML field into the WebView. While resumed, a connectivity receiver opens
 * No_Internet_Page on each broadcast that finds no connected network.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanStatus extends AppCompatActivity
{
    EditText txtseal;
    PreferenceManager preferenceManager;
    ConnectionDetector cd;
    Toolbar toolbar;
    String sealno;
    String Result;
    /**
     * Starts as a path segment; onCreate prefixes it with the stored base URL, once per activity
     * instance.
     */
    String link = "GetSealDetail";

    WebView webView;
    HttpURLConnection conn;
    URL url;
    /**
     * Shared between onPreExecute, which creates it, and onPostExecute, which dismisses it.
     */
    ProgressDialog dialog;
    Boolean isInternetPresent = false;
    boolean found = false;
    String html ="<html><body style='font-size:12px;'>";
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

    @Override
    protected void onResume() {
        super.onResume();

        NO_INTERNET_CHECK();
    }

    /**
     * A network that is still connecting counts as connected; only a missing or disconnected
     * network opens the no-internet page.
     */
    private BroadcastReceiver networkReceiver_SM = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (connMgr != null) {
                activeNetwork = connMgr.getActiveNetworkInfo();
            }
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
        setContentView(R.layout.activity_scan_status);

        preferenceManager = new PreferenceManager(getApplicationContext());
        // After this line the field holds the full request URL, for example base +
        // "/GetSealDetail".
        link = preferenceManager.getURL()+"/" + link;
        txtseal = findViewById(R.id.txtsealno);
        txtseal.setText("");
        // If extras exist but have no SealNo, getStringExtra returns null, which TextView shows as
        // empty.
        if(getIntent().getExtras()!=null){
            txtseal.setText(getIntent().getStringExtra("SealNo"));
        }
        // Puts the cursor after any prefilled seal number.
        txtseal.setSelection(txtseal.getText().length());
        webView = findViewById(R.id.websealdetail);


        // This client is replaced further down, so only the one that overrides onReceivedError
        // stays in effect.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setFocusableInTouchMode(true);
        // Caching is off, so each load fetches fresh content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Load errors are only logged with the page's original URL; no message is shown.
                Log.v("View", view.getOriginalUrl());
            }
        });
        TOOLBAR();
    }
    private void TOOLBAR()
    {

        toolbar = findViewById(R.id.toolbar1);
        TextView tvtoolbarname = findViewById(R.id.tvtoolbarnameid1);
        tvtoolbarname.setText("KLIKSEAL ("+preferenceManager.getIMEINo()+")\nCFS : "+
                preferenceManager.getDeviceName());
        setSupportActionBar(toolbar);
    }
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
     * The View argument is ignored. The keyboard is hidden before validation, and the number is
     * upper-cased before isSealValid sees it.
     */
    public void search(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //Hide keyboard on button click
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        sealno = txtseal.getText().toString().trim().toUpperCase();
        // There is no length check here; acceptance rests only on isSealValid.
        if(apicalling.isSealValid(sealno)){
            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingToInternet();
            if(isInternetPresent){
                AsyncTaskRunner runner = new AsyncTaskRunner();
                runner.execute();
            }else {
                // An empty title makes showAlertDialog show just " Alert".
                showAlertDialog("","Check Your Internet Connection");
            }
        }else {
            txtseal.setError("Enter Valid Seal No");
            txtseal.requestFocus();
        }
    }
    /**
     * onPreExecute shows a progress dialog, doInBackground posts the seal number off the UI
     * thread, and onPostExecute closes the dialog and renders or rejects the reply.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        JSONArray output;
        @Override
        protected String doInBackground(String... params) {
            try {
                url = new URL(link);
                // The form body is one pair, for example "ESealNo=AB12CD34EF56".
                String data = URLEncoder.encode("ESealNo","UTF-8") + "=" + URLEncoder.encode(sealno,"UTF-8");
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
                int responseCode= conn.getResponseCode();
                if (responseCode== HttpURLConnection.HTTP_OK) {

                    String line;
                    // The reply is decoded as UTF-8 and each line gets its newline back. The
                    // HTML is later loaded as base64 of its UTF-8 bytes.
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
                // String.valueOf turns a null exception message into "null", so the parse in
                // onPostExecute always gets a string.
                Result = String.valueOf(e.getMessage());
                e.printStackTrace();
            }
            return Result;
        }
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            dialog.dismiss();
            try {
                JSONObject jsonObject= new JSONObject(result);
                // Any reply with Success false gets the same fixed message; other fields in the
                // reply are not read.
                if(!jsonObject.getBoolean("Success")){
                    showAlertDialog(getApplicationContext().getResources().getString(R.string.app_name), "Enter Valid Seal No");
                }
                else{
                    String html = jsonObject.getString("HTML");
                    // The WebView becomes visible only after a successful reply has been loaded
                    // into it.
                    webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),"text/html","base64");
                    webView.setVisibility(View.VISIBLE);
                }

            }
            catch (JSONException e) {
                // A reply that is not JSON, or lacks Success or HTML, is only logged, and the view
                // stays as it was.
                e.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            // The final true makes the progress dialog indeterminate.
            dialog =  ProgressDialog.show(ScanStatus.this,"Loading", "Please wait...",
                    true);
        }
    }
}
