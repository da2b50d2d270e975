/*
 * Shows one card per entry, pairing a TID with the seal number at the same index; tapping a card
 * stores both values through PreferenceManager and opens Home. The two lists are read by position,
 * so they must stay index-aligned, and SealNo must be at least as long as TID.
 */
package com.solnotia.cfsscanning;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class CustomListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final ArrayList<String> SealNo;
    private final ArrayList<String> MTID;
    PreferenceManager preferenceManager;


    public CustomListAdapter(Activity context, ArrayList<String> SealNo, ArrayList<String> TID) {

        // TID is the list handed to the adapter, so its size sets the row count.
        super(context, R.layout.customlistview, TID);

        this.context = context;
        this.SealNo= SealNo;
        this.MTID = TID;
        preferenceManager = new PreferenceManager(context);

    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View rowView = inflater.inflate(R.layout.customlistview, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txttid);

        txtTitle.setText(MTID.get(position));

        TextView extratxt = rowView.findViewById(R.id.txtsealno);
        extratxt.setText(SealNo.get(position));

        CardView cardView = rowView.findViewById(R.id.card);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both values are stored before Home is started.
                preferenceManager.setSealNo(SealNo.get(position));
                preferenceManager.setTID(MTID.get(position));
                context.startActivity(new Intent(context, Home.class));

            }
        });

        return rowView;

    };
}
