/*
 * Downloads a list of notices in the background, parses the JSON "result" array into parallel
 * arrays of number, title and details, and shows them in a ListView. Tapping a title expands its
 * row to show the details. onCreateView binds the list view and, only when a network connection is
 * active, starts getJSON. Its onPostExecute stores the response in JSON_STRING and calls Get_Data,
 * which builds the adapter. The adapter reads and writes the fragment's own arrays, so SVISIBLE
 * keeps each row's expanded state when rows are re-created.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSuchna extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    MyTextView cmdMainMenu;
    /**
     * Parallel arrays: index i of each describes the same notice, and all are sized from one loop
     * in Get_Data.
     */
    public String[] SSUCHNANO, SSUCHNADETAILS, SSUCHNA;
    /**
     * Per-row expanded flag; false means the details text is hidden. Every entry starts false on
     * each fresh download.
     */
    public Boolean [] SVISIBLE;
    public String Button = "";
    public int iSuchnaNo = 0;
    private String mParam1;
    private String mParam2;
    ListView lstSuchna;
    private String JSON_STRING;
    FloatingActionButton cmdAddSuchna;
    GeneralListViewAdapter generalListViewAdapter;
    MyTextView cmdSave;
    public FragmentSuchna() {}

    public static FragmentSuchna newInstance(String param1, String param2) {
        FragmentSuchna fragment = new FragmentSuchna();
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
     * True only when an active network exists and reports connected; a null active network counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Turns JSON_STRING into the list. The adapter is cleared first, so if parsing throws (for
     * example, a missing "result" key or a record without "Suchna", "SuchnaNo" or
     * "SuchnaDetails"), the stack trace is printed and the list stays empty. Example: a result
     * with two records gives four arrays of length 2 with SVISIBLE = {false, false}, so both rows
     * start collapsed.
     */
    public void Get_Data() {
        String SSuchna = "", SSuchnaNo = "", SSuchnaDetails = "";
        lstSuchna.setAdapter(null);
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            ArrayList<String> suchna = new ArrayList<String>();
            ArrayList<String> details = new ArrayList<String>();
            ArrayList<String> suchnaNo = new ArrayList<String>();
            final ArrayList<Boolean> visible = new ArrayList<Boolean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                SSuchna = jo.getString("Suchna");
                SSuchnaNo = jo.getString("SuchnaNo");
                SSuchnaDetails = jo.getString("SuchnaDetails");
                suchna.add(SSuchna);
                details.add(SSuchnaDetails);
                suchnaNo.add(SSuchnaNo);
                visible.add(false);
            }
            SSUCHNA = new String[suchna.size()];
            SSUCHNADETAILS = new String[details.size()];
            SVISIBLE = new Boolean[visible.size()];
            SSUCHNANO = new String[suchnaNo.size()];
            // toArray fills the pre-sized array when it is large enough, so the lengths set above
            // match the lists exactly.
            SSUCHNA = suchna.toArray(SSUCHNA);
            SSUCHNADETAILS = details.toArray(SSUCHNADETAILS);
            SSUCHNANO = suchnaNo.toArray(SSUCHNANO);
            SVISIBLE = visible.toArray(SVISIBLE);
            // The application context is used to obtain the row inflater.
            generalListViewAdapter = new GeneralListViewAdapter(getActivity().getApplicationContext(), SSUCHNANO, SSUCHNA, SSUCHNADETAILS, SVISIBLE);
            lstSuchna.setAdapter(generalListViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty parameter map to the notice endpoint off the main thread. The response is
     * handed to Get_Data on the main thread, where touching lstSuchna is allowed.
     */
    public void getJSON() {
        try {
            class GetBulletinJSON extends AsyncTask<Void, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Must be set before Get_Data, which parses this field rather than taking a
                    // parameter.
                    JSON_STRING = result;
                    Get_Data();
                }

                @Override
                protected String doInBackground(Void... params) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    RequestHandler rh = new RequestHandler();
                    return rh.sendPostRequest("https://www.appvendor.example/php/SSYGJ/GetSuchna.php", hashMap);
                }
            }
            GetBulletinJSON gj = new GetBulletinJSON();
            gj.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_suchna, container, false);
        lstSuchna = (ListView) rootView.findViewById(R.id.lstSuchna);
        cmdMainMenu = (MyTextView) rootView.findViewById(R.id.cmdMainMenuFromSuchana);

        // Swaps the dashboard into the fragment_main container, replacing this fragment.
        cmdMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment newFragment = new FragmentDashboard();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, newFragment).commit();
            }
        });

        // Without a connection no request is made, the list stays empty and only a long Snackbar
        // is shown.
        if (isNetworkAvailable()) {
            getJSON();
        } else {
            Snackbar.make(rootView, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        return rootView;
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

    protected class GeneralListViewAdapter extends BaseAdapter {
        Context lstcontext;
        private LayoutInflater inflater = null;

        /**
         * Assigns the passed arrays back onto the fragment's fields, so the adapter and the
         * fragment share one set of arrays.
         */
        public GeneralListViewAdapter(Context cntx, String[] SuchnaNo, String[] Suchna, String[] Details, Boolean[] Visible) {
            lstcontext = cntx;
            SSUCHNANO = SuchnaNo;
            SSUCHNA = Suchna;
            SSUCHNADETAILS = Details;
            SVISIBLE = Visible;
            inflater = (LayoutInflater) lstcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count comes from the numbers array. The other three arrays have the same length
            // because Get_Data fills them together.
            return SSUCHNANO.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on each call and restores its expanded state from
         * SVISIBLE[position]. The row's image view is always hidden.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.lyt_committee_details_listview, parent, false);

            holder.vSuchna = (MyTextView) rowView.findViewById(R.id.txtGenerallstMemName);
            holder.vSuchna.setText(SSUCHNA[position]);

            holder.vSuchnaNo = (MyTextView) rowView.findViewById(R.id.txtGeneralCmtNo);
            holder.vSuchnaNo.setText(SSUCHNANO[position]);

            holder.vSuchnaDetails = (MyTextView) rowView.findViewById(R.id.txtGenerallstMemDetails);
            holder.vSuchnaDetails.setText(SSUCHNADETAILS[position]);

            holder.vVisible = SVISIBLE[position];

            holder.vImgMember = (ImageView) rowView.findViewById(R.id.imgCommitteemember);
            holder.vImgMember.setVisibility(View.GONE);
            if (holder.vVisible == false) {
                holder.vSuchnaDetails.setVisibility(View.GONE);
            } else {
                holder.vSuchnaDetails.setVisibility(View.VISIBLE);
            }

            // Tapping the title flips both the shared SVISIBLE entry and the holder's copy, so the
            // choice persists when the list rebuilds this row after scrolling. Example: a first
            // tap on row 3 sets SVISIBLE[3] to true and shows the details; a second tap sets it
            // false and hides them.
            holder.vSuchna.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.vVisible == false) {
                        SVISIBLE[position] = true;
                        holder.vVisible = true;
                        holder.vSuchnaDetails.setVisibility(View.VISIBLE);
                    } else {
                        SVISIBLE[position] = false;
                        holder.vVisible = false;
                        holder.vSuchnaDetails.setVisibility(View.GONE);
                    }
                }
            });
            return rowView;
        }

        public class Holder {
            MyTextView vSuchna, vSuchnaNo, vSuchnaDetails;
            Boolean vVisible;
            ImageView vImgMember;
        }
    }
}
