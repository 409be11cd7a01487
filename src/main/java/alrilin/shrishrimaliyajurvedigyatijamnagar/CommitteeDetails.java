/*
 * Shows the members of one committee chosen on the previous screen. onCreate reads the committee
 * number and name from the launching intent, sets the name as the header and, when a network is
 * up, calls getJSON, whose background task fetches that committee's members, stores the response
 * in JSON_STRING and hands it to Get_Data. Get_Data parses the rows into five parallel arrays and
 * binds them through GeneralListViewAdapter, which reads and writes those same activity fields.
 * Tapping a member's name toggles whether the details line shows, and the choice is kept in
 * SVISIBLE so rebuilt rows keep it.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.app.ProgressDialog;
import android.content.Context;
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

public class CommitteeDetails extends AppCompatActivity {
    private String JSON_STRING;
    ListView lstCommitteeDetails;
    GeneralListViewAdapter generalListViewAdapter;
    /**
     * Parallel arrays, one entry per member in server order; index i of each array describes the
     * same member, so all of them have one length.
     */
    public String[] SMEMBERDETAILS;
    public String[] SMEMBERNAME;
    public String[] SMEMBERNO;
    /**
     * Per-row flag for whether the details text is shown; every row starts true after a fetch and
     * clicks flip it.
     */
    public Boolean[] SVISIBLE;
    public String[] SCNO;
    MyTextView lblCommitteeHeader;
    String CommitteeNo;
    String CommitteeName;
    /**
     * Adapter over the activity's parallel arrays: its constructor assigns the passed references
     * to the outer fields, so the adapter and Get_Data work on the same arrays.
     */
    protected class GeneralListViewAdapter extends BaseAdapter {
        Context lstcontext;
        private LayoutInflater inflater=null;
        public GeneralListViewAdapter(Context context, String[] ComNo,String[] MemberNo, String[] MemName, String[] MemDetails,Boolean[] vis) {
            lstcontext = context;
            SCNO = ComNo;
            SMEMBERNO = MemberNo;
            SMEMBERNAME = MemName;
            SMEMBERDETAILS = MemDetails;
            SVISIBLE = vis;
            inflater = ( LayoutInflater )lstcontext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // SCNO's length serves as the row count, which holds because Get_Data fills all five
            // arrays in the same loop; an empty result array gives zero rows.
            return SCNO.length;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the member data.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        public class Holder
        {
            MyTextView vMemNo,vMemName,vMemDetails,vComNo;
            Boolean vVisible;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder=new Holder();
            // A fresh row and holder are built on each call, so what a row shows comes only from
            // the arrays.
            View rowView = inflater.inflate(R.layout.lyt_committee_details_listview, parent, false);
            holder.vMemName= (MyTextView) rowView.findViewById(R.id.txtGenerallstMemName);
            holder.vMemName.setText(SMEMBERNAME[position]);
            holder.vComNo= (MyTextView) rowView.findViewById(R.id.txtGeneralCmtNo);
            holder.vComNo.setText(SCNO[position]);
            holder.vMemDetails= (MyTextView) rowView.findViewById(R.id.txtGenerallstMemDetails);
            holder.vMemDetails.setText(SMEMBERDETAILS[position]);
            holder.vMemNo= (MyTextView) rowView.findViewById(R.id.txtGeneralMemNo);
            holder.vMemNo.setText(SMEMBERNO[position]);
            // Copies the stored flag into the holder so the click handler below can test and flip
            // it.
            holder.vVisible=SVISIBLE[position];
            if(!holder.vVisible)
            {
                holder.vMemDetails.setVisibility(View.GONE);
            }
            else
            {
                holder.vMemDetails.setVisibility(View.VISIBLE);
            }
            // Clicking the name flips visibility; writing SVISIBLE[position] as well as the holder
            // means the row keeps its state when it is rebuilt after scrolling. Example: row 2
            // starts true, one click sets SVISIBLE[2] to false and hides its details, a second
            // click shows them again.
            holder.vMemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.vVisible==false)
                    {
                        SVISIBLE[position]=true;
                        holder.vVisible=true;
                        holder.vMemDetails.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        SVISIBLE[position]=false;
                        holder.vVisible=false;
                        holder.vMemDetails.setVisibility(View.GONE);
                    }
                }
            });

            return rowView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_details);
        lstCommitteeDetails =(ListView)findViewById(R.id.lstCommitteeDetails);
        lblCommitteeHeader=(MyTextView) findViewById(R.id.lblCommitteesDetailsHeader);
        // Both extras are put by CommitteeMain's row click; getExtras() returns null when the
        // activity is started without extras, which would throw here.
        CommitteeName =getIntent().getExtras().getString("CommitteeName");
        CommitteeNo=getIntent().getExtras().getString("CommitteeNo");
        lblCommitteeHeader.setText(CommitteeName);
        // Without a connection no request is made and the list stays empty; only a long snackbar
        // is shown.
        if(isNetworkAvailable()) {
            getJSON();
        }
        else
        {
            View parentLayout = findViewById(android.R.id.content);
            Snackbar.make(parentLayout, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager  = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network counts as available only when an active network exists and reports itself
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void getJSON()
    {
        try {
            // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
            // thread, so the request never blocks the screen.
            class GetJSON extends AsyncTask<Void, Void, String> {
                ProgressDialog loading;
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // The non-cancelable progress dialog covers the screen until onPostExecute
                        // dismisses it.
                        loading = ProgressDialog.show(CommitteeDetails.this, "Processing", "Wait...", false, false);
                    } catch (Exception sqx) {
                    }
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        loading.dismiss();
                        // JSON_STRING must be set before Get_Data runs, since Get_Data reads the
                        // field rather than taking a parameter.
                        JSON_STRING = s;
                        Get_Data();
                    } catch (Exception sqx) {
                    }
                }

                @Override
                protected String doInBackground(Void... params) {
                    try {
                        RequestHandler rh = new RequestHandler();
                        // Any exception during the request becomes a null result. Example:
                        // committee number "3" sends the parameter string "?CNo=3".
                        return rh.sendGetRequestParam(Config.URL_GET_COMMITTEES_DETAILS, "?CNo=" + CommitteeNo.toString());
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
    public void Get_Data()
    {
        // Detaching the old adapter first means a failed parse leaves an empty list instead of
        // stale rows.
        lstCommitteeDetails.setAdapter(null);
        try {
            // Expects an object whose Config.TAG_JSON_ARRAY key holds an array of member objects,
            // each with MemberName, MemberNo, MemberDetails and CommitteeNo; a missing key, or a
            // null or malformed response, throws into the catch below and no rows are shown.
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray(Config.TAG_JSON_ARRAY);
            ArrayList<String> mnms = new ArrayList<>();
            ArrayList<String> mdtls = new ArrayList<>();
            ArrayList<String> mno = new ArrayList<>();
            ArrayList<String> cno = new ArrayList<>();
            ArrayList<Boolean> vis = new ArrayList<>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                String name = jo.getString("MemberName");
                String memberno = jo.getString("MemberNo");
                String details = jo.getString("MemberDetails");
                String comno = jo.getString("CommitteeNo");
                mnms.add(name);
                cno.add(comno);
                mdtls.add(details);
                mno.add(memberno);
                // Every member starts with its details visible.
                vis.add(true);
            }
            // Each array is sized from its list so toArray fills it in place; for example two
            // members give five arrays of length 2.
            SMEMBERDETAILS= new String[mdtls.size()];
            SMEMBERNAME= new String[mnms.size()];
            SVISIBLE=new Boolean[vis.size()];
            SMEMBERNO=new String[mno.size()];
            SCNO=new String[cno.size()];
            SMEMBERDETAILS = mdtls.toArray(SMEMBERDETAILS);
            SMEMBERNAME = mnms.toArray(SMEMBERNAME);
            SMEMBERNO=mno.toArray(SMEMBERNO);
            SVISIBLE=vis.toArray(SVISIBLE);
            SCNO=cno.toArray(SCNO);
            // The constructor assigns these arrays back to the same fields they already sit in, so
            // the adapter and the activity share one copy of the data.
            generalListViewAdapter = new GeneralListViewAdapter(CommitteeDetails.this,SCNO,SMEMBERNO,SMEMBERNAME,SMEMBERDETAILS,SVISIBLE);
            lstCommitteeDetails.setAdapter(generalListViewAdapter);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
