/*
 * Lists all committees and opens the chosen one's member screen. onCreate checks connectivity and
 * calls getJSON, whose background task fetches the list without parameters, stores the response in
 * JSON_STRING and calls Get_Data on the UI thread. Get_Data parses committee names and numbers
 * into two parallel arrays shared with GeneralListViewAdapter, and clicking a name starts
 * CommitteeDetails with that committee's number and name as extras.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import customfonts.MyTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommitteeMain extends AppCompatActivity {
    private String JSON_STRING;
    ListView lstCommittees;
    GeneralListViewAdapter generalListViewAdapter;
    /**
     * Parallel arrays in server order: SNAME[i] and SNO[i] describe the same committee.
     */
    public String[] SNAME;
    public String[] SNO;
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager  = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void Get_Data()
    {
        // Clearing the adapter before parsing leaves an empty list, not stale rows, if parsing
        // throws.
        lstCommittees.setAdapter(null);
        try {
            // Each element of the array under Config.TAG_JSON_ARRAY needs CommitteeName and
            // CommitteeNo keys; one missing key aborts the whole list, and a null response from
            // the request also ends in the catch below.
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray(Config.TAG_JSON_ARRAY);
            ArrayList<String> mnms = new ArrayList<>();
            ArrayList<String> cnos = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                String name = jo.getString("CommitteeName");
                String comno = jo.getString("CommitteeNo");
                mnms.add(name);
                cnos.add(comno);
            }
            // Presized arrays let toArray fill them in place; for example three committees give
            // two arrays of length 3.
            SNAME= new String[mnms.size()];
            SNO= new String[cnos.size()];
            SNAME = mnms.toArray(SNAME);
            SNO = cnos.toArray(SNO);
            generalListViewAdapter = new GeneralListViewAdapter(CommitteeMain.this,SNAME,SNO);
            lstCommittees.setAdapter(generalListViewAdapter);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void getJSON()
    {
        try {
            class GetJSON extends AsyncTask<Void, Void, String> {
                ProgressDialog loading;
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        loading = ProgressDialog.show(CommitteeMain.this, "Processing", "Wait...", false, false);
                    } catch (Exception sqx) {
                    }
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        loading.dismiss();
                        // Get_Data reads JSON_STRING, so this assignment must come first.
                        JSON_STRING = s;
                        Get_Data();
                    } catch (Exception sqx) {
                    }
                }

                @Override
                protected String doInBackground(Void... params) {
                    try {
                        RequestHandler rh = new RequestHandler();
                        // Request failures are turned into a null result here.
                        return rh.sendGetRequest(Config.URL_GET_COMMITTEES);
                    } catch (Exception sqx) {
                        return null;
                    }
                }
            }

            GetJSON gj = new GetJSON();
            gj.execute();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    protected class GeneralListViewAdapter extends BaseAdapter {
        Context lstcontext;
        private LayoutInflater inflater=null;
        public GeneralListViewAdapter(Context context, String[] Name, String[] Number) {
            lstcontext = context;
            // The constructor stores the arrays in the activity fields, so the click handler's SNO
            // and SNAME lookups read the same data the row shows.
            SNAME = Name;
            SNO = Number;
            inflater = ( LayoutInflater )lstcontext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // The row count comes from SNO; SNAME has the same length because both are filled in
            // one loop.
            return SNO.length;
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        public class Holder
        {
            MyTextView vName,vNo;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder=new Holder();
            // A new row is inflated for each call, so its text comes straight from the arrays at
            // this position.
            View rowView = inflater.inflate(R.layout.lyt_committee_main_listview, parent, false);
            holder.vName= (MyTextView) rowView.findViewById(R.id.txtGenerallstName);
            holder.vName.setText(SNAME[position]);
            holder.vNo= (MyTextView) rowView.findViewById(R.id.txtGenerallstNo);
            holder.vNo.setText(SNO[position]);
            // Only the name view is clickable; tapping the number text does nothing.
            holder.vName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(CommitteeMain.this,CommitteeDetails.class);
                    // These keys must match the ones CommitteeDetails.onCreate reads; a mismatch
                    // gives that screen a null name and number.
                    i.putExtra("CommitteeNo",SNO[position]);
                    i.putExtra("CommitteeName",SNAME[position]);
                    startActivity(i);
                }
            });

            return rowView;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_main);
        lstCommittees =(ListView)findViewById(R.id.lstCommittees);
        // With no network only a snackbar appears and no retry is made.
        if(isNetworkAvailable()) {
            getJSON();
        }
        else {
            View parentLayout = findViewById(android.R.id.content);
            Snackbar.make(parentLayout, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
    }
}
