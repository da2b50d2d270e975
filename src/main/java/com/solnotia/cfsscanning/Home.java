/*
 * Sets up a screen that looks up the stored seal on the server and acts on the reply. On creation
 * it builds three endpoint addresses from the stored base URL and, if a connection is present,
 * posts the seal number, TID, device id, coordinates and local IP to the first endpoint in a
 * background task. The JSON reply supplies an HTML page for the WebView and a SuccessCode that
 * picks the dialog shown next. Code 1 opens a confirm panel whose buttons post a Passed, Rejected
 * or Amendment decision to the second endpoint, and code 0 offers a choice that is posted to the
 * third. All three tasks share the url, conn, Result and message fields. A connectivity receiver
 * opens a no-network screen while the activity is resumed.
 */
package com.solnotia.cfsscanning;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.rscja.deviceapi.RFIDWithUHFUART;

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

public class Home extends AppCompatActivity {

    WebView sealscandetail;
    Button btnscan, btnreset;
    Toolbar toolbar;
    URL url;
    HttpURLConnection conn;
    /**
     * Holds the last reply body, an empty string on a non-200 status, or an exception's message.
     * It is shared by all three background tasks, so each task's result overwrites the previous
     * one.
     */
    String Result = "";
    ConnectionDetector connectionDetector;
    Boolean isInternetPresent = false;
    PreferenceManager preferenceManager;
    /**
     * These hold bare path names until onCreate prefixes each with the stored base URL and a
     * slash, so a base of B gives B/CFSScanESeal. Field initialisers run per instance, so each new
     * activity starts from the bare names again.
     */
    String link = "CFSScanESeal", emaillink = "CFSSendScanESeal", locklink = "LockESeal";
    boolean found = false;
    String message = "", question = "", reason = "";
    TextView txtmsg;
    EditText txtreason;
    /**
     * success keeps the SuccessCode of the last scan reply and selects the dialog shown in
     * onPostExecute.
     */
    int success = 0, cnt = 0;
    Ringtone ringtone;

    /**
     * tableLayout is the confirm panel shown for SuccessCode 1; datamismatchdialog is the panel
     * where a rejection reason is typed.
     */
    TableLayout tableLayout, datamismatchdialog;
    RFIDWithUHFUART mReader;

    /**
     * A missing ConnectivityManager or a null active network counts as disconnected and starts
     * No_Internet_Page. A connected event does nothing, so returning from that page is left to it.
     */
    private BroadcastReceiver networkReceiver_SM = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isConnected) {
                Intent intent1 = new Intent(getApplicationContext(), No_Internet_Page.class);
                startActivity(intent1);
            }
        }
    };

    /**
     * This is called from every onResume and paired with the unregister in onPause, so at most one
     * registration is active. CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs
     * right after registering with the current state.
     */
    private void NO_INTERNET_CHECK() {
        //CHECKING FOR INTERNET...... INTERNET BROADCASTER
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver_SM, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // PreferenceManager must exist before the links are built and before TOOLBAR reads the
        // device id and name.
        preferenceManager = new PreferenceManager(getApplicationContext());
        link = preferenceManager.getURL() + "/" + link;
        emaillink = preferenceManager.getURL() + "/" + emaillink;
        locklink = preferenceManager.getURL() + "/" + locklink;

        TOOLBAR();

        tableLayout = findViewById(R.id.dialog);
        datamismatchdialog = findViewById(R.id.datamismatchdialog);
        txtreason = findViewById(R.id.txtreason);
        txtmsg = findViewById(R.id.txtmsg);

        btnreset = findViewById(R.id.btnreset);

        sealscandetail = findViewById(R.id.sealscandetail);
        // Clearing cache and history stops a page from an earlier seal being reused when the new
        // reply is loaded.
        sealscandetail.clearCache(true);
        sealscandetail.clearHistory();

        // The server's HTML is rendered as-is, with scripts allowed to run and to open windows.
        sealscandetail.getSettings().setJavaScriptEnabled(true);
        sealscandetail.setBackgroundColor(Color.TRANSPARENT);
        sealscandetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        btnscan = findViewById(R.id.btnscan);

        // If the default notification tone cannot be looked up, the error is logged and ringtone
        // stays null.
        try {

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lookup runs once per creation of the activity, so each new instance shows the result
        // for the currently stored seal.
        scan();
    }

    /**
     * Builds a two-line title: the stored device id in parentheses on the first line and the
     * device name on the second. PreferenceManager has already trimmed and upper-cased both
     * values.
     */
    private void TOOLBAR() {
        toolbar = findViewById(R.id.toolbar1);
        TextView tvtoolbarname = findViewById(R.id.tvtoolbarnameid1);
        tvtoolbarname.setText("KLIKSEAL (" + preferenceManager.getIMEINo() + ")\nCFS : " + preferenceManager.getDeviceName());
        setSupportActionBar(toolbar);
    }

    /**
     * Hides the confirm panel left from any earlier reply. The lookup starts only when
     * ConnectionDetector reports a connection; otherwise an alert is shown and the WebView stays
     * empty.
     */
    private void scan() {

        tableLayout.setVisibility(View.GONE);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {

            AsyncTaskRunner runner = new AsyncTaskRunner();
            runner.execute();
        } else {
            showAlertDialog(getApplicationContext().getResources().getString(R.string.app_name), "Please Check Your Internet Connection");
        }
    }

    /**
     * Ends this screen through the back action and then finish, returning to the previous screen.
     */
    public void scan(View view) {
        onBackPressed();
        finish();
    }

    /**
     * Clears the stored reason and blanks and hides the WebView, so the next reply starts from an
     * empty page.
     */
    private void reset() {
        reason = "";
        sealscandetail.loadUrl("about:blank");
        sealscandetail.setVisibility(View.GONE);
    }

    /**
     * The word Alert is appended to the title, so callers that pass an empty title, as sendmail
     * and Lockseal do, get a title consisting of a space followed by Alert.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title + " Alert");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The reader is released only if it was assigned.
        if (mReader != null) {
            mReader.free();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. It is
        // caught and ignored here, so a pause without a matching registration does no harm.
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
     * Runs the seal lookup: it posts the form on a background thread and then picks a dialog from
     * the JSON reply on the UI thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        JSONArray output;


        @Override
        protected void onPreExecute() {
            // The indeterminate progress dialog covers the screen until onPostExecute dismisses
            // it.
            dialog = ProgressDialog.show(Home.this, "Loading", "Please wait...", true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                url = new URL(link);

                // The body is a URL-encoded form with the keys ESealNo, TID, imei, lon, lat and
                // RemoteAddress. Each key and value is encoded separately, so a seal number such
                // as AB 12 is sent as AB+12 and cannot break the separators.
                String data = URLEncoder.encode("ESealNo", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getSealNo(), "UTF-8");
                data += "&" + URLEncoder.encode("TID", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getTID(), "UTF-8");
                data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getIMEINo(), "UTF-8");
                data += "&" + URLEncoder.encode("lon", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getLON(), "UTF-8");
                data += "&" + URLEncoder.encode("lat", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getLAT(), "UTF-8");
                data += "&" + URLEncoder.encode("RemoteAddress", "UTF-8") + "=" + URLEncoder.encode(apicalling.getLocalIpAddress(), "UTF-8");

                if (url.getProtocol().toLowerCase().equals("https")) {
                    SSLUtils.forceTLSv12();
                    conn = (HttpsURLConnection) url.openConnection();
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }

                // Enabling output makes HttpURLConnection send the request as a POST with this
                // body.
                conn.setDoOutput(true);

                // The writer uses the default charset, which is harmless here because the
                // URL-encoded body contains only ASCII characters.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                wr.close();
                // Reading the response code sends the request. A non-200 status leaves Result
                // empty, and new JSONObject then throws in onPostExecute, so only the progress
                // dialog is dismissed.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // Lines are read through a very small 8-character buffer and rejoined with
                    // newlines, which JSON parsing ignores.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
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
                // String.valueOf turns a null message into the text null. Neither form is a JSON
                // object, so every failure ends in the JSONException branch of onPostExecute.
                Result = String.valueOf(e.getMessage());
            }
            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing so that it closes even when the reply is
            // unusable.
            dialog.dismiss();
            try {
                final JSONObject jsonObject = new JSONObject(result);

                // getInt and getString throw if a key is missing. A reply lacking any of the four
                // keys therefore shows neither HTML nor a dialog, because the throw comes before
                // the WebView is updated.
                success = jsonObject.getInt("SuccessCode");
                message = jsonObject.getString("Message");
                question = jsonObject.getString("Question");
                String html = jsonObject.getString("HTML");
                sealscandetail.setVisibility(View.VISIBLE);
                // The HTML is turned into UTF-8 bytes and then into Base64 so that loadData, told
                // the encoding is base64, does not treat characters such as # or % as URL syntax.
                sealscandetail.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");

                // Code 1 shows the question and the confirm panel, 0 offers a two-button choice,
                // and 2 and 3 show the question with an OK button. Any other code shows only the
                // HTML.
                if (success == 1) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
                    alertDialogBuilder.setTitle("Klikseal Alert");
                    alertDialogBuilder.setMessage(question);
                    alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Moves focus to the reset button before the dialog closes.
                            btnreset.requestFocusFromTouch();
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                    tableLayout.setVisibility(View.VISIBLE);
                    txtmsg.setText(question);
                } else if (success == 0) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
                    alertDialogBuilder.setTitle("Klikseal Alert");
                    alertDialogBuilder.setMessage(question);
                    // Each button starts a new Lockseal task, passing the string given here as its
                    // Input value. The dialog closes on either button.
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Lockseal runner = new Lockseal();
                            runner.execute("no");
                        }
                    });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Lockseal runner = new Lockseal();
                            runner.execute("yes");
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else if (success == 2) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
                    alertDialogBuilder.setTitle("Klikseal Alert");
                    alertDialogBuilder.setMessage(question);
                    alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (success == 3) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this);
                    alertDialogBuilder.setTitle("Klikseal Alert");
                    alertDialogBuilder.setMessage(question);
                    alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows a long-duration snackbar with green text and a red CLOSE action. The action's handler
     * is empty because the snackbar dismisses itself when the action is tapped.
     */
    public void Snackbar(String message) {
        Snackbar snackbar = Snackbar.make(this.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.GREEN);
        snackbar.show();
    }

    /**
     * Posts a Passed decision with the reason cleared. Both panels are hidden at once, without
     * waiting for the server's reply.
     */
    public void allow(View view) {

        reason = "";
        sendmail runner = new sendmail();
        runner.execute("Passed");

        tableLayout.setVisibility(View.GONE);
        datamismatchdialog.setVisibility(View.GONE);
    }

    /**
     * Opens the reason panel so the user can type why the seal is rejected.
     */
    public void hide(View view) {
        datamismatchdialog.setVisibility(View.VISIBLE);
        btnreset.requestFocusFromTouch();
    }

    /**
     * Clears the typed text and closes the panel; the reason field is left as it was.
     */
    public void Dhide(View view) {
        txtreason.setText("");
        datamismatchdialog.setVisibility(View.GONE);
    }

    public void Dallow(View view) {
        // The reason is accepted only when it is longer than five characters after trimming. For
        // example, WRONG (5 characters) is refused with an error on the field, while BROKEN (6
        // characters) is sent with the decision Rejected.
        reason = txtreason.getText().toString().toUpperCase().trim();
        if (reason.equals("") || reason.length() <= 5) {
            txtreason.setError("Enter minimum 5 Characters as reason");
            txtreason.requestFocus();
        } else {

            sendmail runner = new sendmail();
            runner.execute("Rejected");

            tableLayout.setVisibility(View.GONE);
            datamismatchdialog.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the user's decision for the seal. params[0] carries Passed, Rejected or Amendment, and
     * the reply's Message is shown in an alert.
     */
    private class sendmail extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        JSONArray output;


        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Home.this, "Loading", "Please wait...", true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                String input = params[0];
                url = new URL(emaillink);

                // The reason field is read on the background thread, so the value set by the
                // caller before execute is the one sent.
                String data = URLEncoder.encode("ESealNo", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getSealNo().trim().toUpperCase(), "UTF-8");
                data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getIMEINo(), "UTF-8");
                data += "&" + URLEncoder.encode("lon", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getLON(), "UTF-8");
                data += "&" + URLEncoder.encode("lat", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getLAT(), "UTF-8");
                data += "&" + URLEncoder.encode("input", "UTF-8") + "=" + URLEncoder.encode(input, "UTF-8");
                data += "&" + URLEncoder.encode("reason", "UTF-8") + "=" + URLEncoder.encode(reason, "UTF-8");
                data += "&" + URLEncoder.encode("RemoteAddress", "UTF-8") + "=" + URLEncoder.encode(apicalling.getLocalIpAddress(), "UTF-8");
                data += "&" + URLEncoder.encode("TID", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getTID(), "UTF-8");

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

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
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
                Result = String.valueOf(e.getMessage());
            }
            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try {
                final JSONObject jsonObject = new JSONObject(result);
                // Only Message is read from the reply; a reply without it, or one that is not
                // JSON, is logged and nothing is shown.
                message = jsonObject.getString("Message");

                showAlertDialog("", message);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the answer to the SuccessCode 0 prompt, together with the seal number and the device
     * name as Port, to the lock endpoint.
     */
    private class Lockseal extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        JSONArray output;


        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(Home.this, "Loading", "Please wait...", true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                String input = params[0];
                url = new URL(locklink);

                String data = URLEncoder.encode("ESealNo", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getSealNo().trim().toUpperCase(), "UTF-8");
                data += "&" + URLEncoder.encode("Input", "UTF-8") + "=" + URLEncoder.encode(input, "UTF-8");
                data += "&" + URLEncoder.encode("Port", "UTF-8") + "=" + URLEncoder.encode(preferenceManager.getDeviceName(), "UTF-8");
                data += "&" + URLEncoder.encode("RemoteAddress", "UTF-8") + "=" + URLEncoder.encode(apicalling.getLocalIpAddress(), "UTF-8");
                data += "&" + URLEncoder.encode("DeviceType", "UTF-8") + "=" + URLEncoder.encode("2", "UTF-8");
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

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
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
                Result = String.valueOf(e.getMessage());
            }
            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try {
                final JSONObject jsonObject = new JSONObject(result);
                message = jsonObject.getString("Message");

                // The reply's message is shown twice, once in the snackbar and once in an alert
                // with an empty title.
                Snackbar(message);
                showAlertDialog("", message);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts an Amendment decision with an empty reason and hides both panels at once.
     */
    public void amend(View view) {

        reason = "";
        sendmail runner = new sendmail();
        runner.execute("Amendment");

        tableLayout.setVisibility(View.GONE);
        datamismatchdialog.setVisibility(View.GONE);

    }
}
