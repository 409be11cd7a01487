/*
 * Shows a list of committees fetched from a remote endpoint and opens a details screen for the one
 * the user taps. onCreateView binds the views and, when a network connection is active, calls
 * getJSON. getJSON's background task posts an empty parameter map and hands the response string to
 * Get_Data on the UI thread through JSON_STRING. Get_Data parses the "result" array into the
 * parallel SNAME and SNO arrays and installs a GeneralListViewAdapter, which reads those outer
 * fields by position to build each row. Tapping a name replaces the fragment_main container with
 * FragmentCommitteeDetails, passing the committee number and name in its arguments.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentCommittee#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentCommittee extends Fragment {
    ListView lstCommittees;
    MyTextView cmdMainMenu;
    GeneralListViewAdapter generalListViewAdapter;
    /**
     * Parallel arrays: SNAME[i] and SNO[i] describe the same committee. Both are filled from the
     * same JSON element in one loop, so they have equal length and the adapter indexes both with
     * one position.
     */
    public String [] SNO, SNAME;
    /**
     * Raw response body, written by onPostExecute just before it calls Get_Data; Get_Data must
     * only run after this is set.
     */
    private String JSON_STRING;
    public void Get_Data() {
        // Detaching the old adapter first means that if the parsing below throws, the list shows
        // nothing rather than stale rows.
        lstCommittees.setAdapter(null);

        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            // Expects a top-level object whose "result" array holds one object per committee with
            // CommitteeName and CommitteeNo fields. For example,
            // {"result":[{"CommitteeName":"A","CommitteeNo":"1"}]} yields SNAME {"A"} and SNO
            // {"1"}. A null or malformed response, or a missing key, throws into the catch below,
            // which only prints the trace.
            JSONArray result = jsonObject.getJSONArray("result");
            ArrayList<String> SNameArray = new ArrayList<String>(); // list of all names
            ArrayList<String> SNoArray = new ArrayList<String>(); // list of all numbers
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                String name = jo.getString("CommitteeName");
                String number = jo.getString("CommitteeNo");
                SNameArray.add(name);
                SNoArray.add(number);
            }
            SNAME = new String[SNameArray.size()];
            SNO = new String[SNoArray.size()];
            SNAME = SNameArray.toArray(SNAME);
            SNO = SNoArray.toArray(SNO);

            // The adapter constructor writes its arguments back into SNAME and SNO, so these same
            // arrays remain the adapter's data source.
            generalListViewAdapter = new GeneralListViewAdapter(getContext().getApplicationContext(),SNAME, SNO);
            lstCommittees.setAdapter(generalListViewAdapter); //Setting our adapter object to show the items in the list

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void getJSON()
    {try
        {
            // Local AsyncTask: doInBackground runs off the UI thread for the network call, and
            // onPostExecute runs on the UI thread, which is why the list is updated from there.
            class GetJSON extends AsyncTask<Void, Void, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        JSON_STRING= s;
                        Get_Data();
                    } catch (Exception e) {

                    }


                }

                @Override
                protected String doInBackground(Void... params) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        RequestHandler rh = new RequestHandler();
                        // An empty map is posted, so the request carries no form fields. Any
                        // exception returns null, which Get_Data then fails to parse.
                        return rh.sendPostRequest("https://www.committee-portal.example/php/SSYGJ/GetCOMMITTEES.php", hashMap);
                    } catch (Exception e) {
                        return null;
                    }

                }
            }
            GetJSON g = new GetJSON();
            // An AsyncTask instance can execute only once, so each getJSON call builds and runs a
            // fresh one.
            g.execute();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FragmentCommittee() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentCommittee.
     */
    public static FragmentCommittee newInstance(String param1, String param2) {
        FragmentCommittee fragment = new FragmentCommittee();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives false.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager CManager =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NInfo = CManager.getActiveNetworkInfo();
        if (NInfo != null && NInfo.isConnected())
            return true;
        return false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_fragment_committee, container, false);
        lstCommittees=v.findViewById(R.id.lstCommittees);
        cmdMainMenu=v.findViewById(R.id.cmdMainMenuFromCommittee);
        // Returns to the dashboard by replacing the fragment_main container. No addToBackStack
        // call is made, so Back does not return to this list.
        cmdMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDashboard fragment2 = new FragmentDashboard();
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment2).commit();
            }
        });
        // The fetch starts only with a connection. Otherwise a Snackbar is shown, no retry
        // follows, and the list stays empty.
        if(isNetworkAvailable())
        {
            getJSON();
        }
        else
        {
            Snackbar.make(v, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        return v;
    }
    /**
     * Adapter that reads the enclosing fragment's SNAME and SNO rather than arrays of its own.
     * getCount and getView therefore see whatever those fields hold when they run.
     */
    protected class GeneralListViewAdapter extends BaseAdapter {
        Context lstcontext;
        private LayoutInflater inflater = null;
        public GeneralListViewAdapter(Context c,String [] SNAME, String [] SNO )
        {
            lstcontext=c;
            FragmentCommittee.this.SNAME=SNAME;
            FragmentCommittee.this.SNO=SNO;
            inflater= (LayoutInflater)lstcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // SNO's length sets the row count, and it matches SNAME's length because Get_Data
            // fills both together.
            return SNO.length; // this will return the count of the array "Name" or "number" doesn't matter which one
        }

        @Override
        public Object getItem(int i) {
            // The position itself is returned as both item and id, so callers get no committee
            // data from these.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Every call inflates a fresh row and ignores the recycled view parameter, so the
            // Holder only gathers this row's views.
            final Holder holder=new Holder();
            final View rowView = inflater.inflate(R.layout.lyt_committee_main_listview,viewGroup,false);
            holder.vName=(MyTextView) rowView.findViewById(R.id.txtGenerallstName);
            holder.vName.setText(SNAME[i]);
            holder.vNo=(MyTextView) rowView.findViewById(R.id.txtGenerallstNo);
            holder.vNo.setText(SNO[i]);
            // Only the name text is clickable. The bundle keys CommitteeNo and CommitteeName must
            // match what FragmentCommitteeDetails.onCreateView reads.
            holder.vName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CommitteeNo", SNO[i]);
                    bundle.putString("CommitteeName", SNAME[i]);
                    android.support.v4.app.Fragment fragment2 = new FragmentCommitteeDetails();
                    fragment2.setArguments(bundle);
                    android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment2).commit();

                }
            });
            return rowView;
        }
        public class Holder
        {
            MyTextView vName;
            MyTextView vNo;



        }
    }
    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
