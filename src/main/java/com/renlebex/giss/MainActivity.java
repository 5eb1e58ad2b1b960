/*
 * Reads the search text the user typed and opens FullScreenImageActivity with it when the device
 * is online and the text is not blank. Otherwise it shows an error message in errorText.
 */
package com.renlebex.giss;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private EditText queryEditText;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        queryEditText = findViewById(R.id.search_query);
        errorText = findViewById(R.id.error);
    }

    /**
     * The connectivity check runs before the blank-text check, so an offline device with empty
     * text shows the no-internet error. The query is passed on untrimmed.
     */
    public void search(View view) {

        String query = queryEditText.getText().toString();
        Log.i(TAG, "query: " + query);

        if (!isOnline()) {
            errorText.setText(getString(R.string.error_no_internet));
            errorText.setVisibility(View.VISIBLE);
        } else if (query.trim().length() == 0){
            errorText.setText(getString(R.string.error_enter_text));
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
            Intent intent = new Intent(this, FullScreenImageActivity.class);
            intent.putExtra(FullScreenImageActivity.QUERY, query);
            startActivity(intent);
        }

    }

    /**
     * Check if there is any connectivity
     *
     * @return True if network is present and available
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        return (netInfo != null && netInfo.isConnected());
    }

}
