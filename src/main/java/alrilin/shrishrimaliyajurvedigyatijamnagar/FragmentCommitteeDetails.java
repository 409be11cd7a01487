/*
 * Shows the members of one committee, fetched by the committee number passed in the fragment
 * arguments, with each row expandable to reveal the member's details and photo. onCreateView reads
 * CommitteeNo and CommitteeName from the arguments, sets the header and, if a network is
 * connected, calls getJSON. getJSON's background task posts CNo and hands the response to Get_Data
 * through JSON_STRING. Get_Data builds five parallel arrays, one element per member, and installs
 * a GeneralListViewAdapter that reads them from the outer fields by position. SVISIBLE holds each
 * row's expanded state, so a row rebuilt by getView comes back as the user left it.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentCommitteeDetails#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentCommitteeDetails extends Fragment {
    ListView lstCommitteeDetails;
    MyTextView cmdBack;
    MyTextView lblCommitteeHeader;
    GeneralListViewAdapter generalListViewAdapter;
    /**
     * Parallel arrays indexed by list position. The committee number, member number, name and
     * details of one member sit at the same index in each, all filled in one loop in Get_Data.
     */
    public String SCNO[], SMEMBERNAME[], SMEMBERDETAILS[], SMEMBERNO[];
    /**
     * Per-row expanded flag. It is reset to false for every row on each load, flipped by the click
     * handlers in getView, and read back whenever a row is rebuilt.
     */
    public Boolean SVISIBLE[];
    private String JSON_STRING;
    /**
     * Set from the arguments in onCreateView. CommitteeNo is sent as the CNo request field, and
     * CommitteeName fills the header.
     */
    String CommitteeNo, CommitteeName;

    public void Get_Data() {
        // Clearing the adapter first means a parsing failure below leaves an empty list instead of
        // the previous committee's members.
        lstCommitteeDetails.setAdapter(null);
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            // Each element of "result" must carry MemberName, MemberNo, MemberDetails and
            // CommitteeNo. A null or malformed response, or a missing key, throws into the catch
            // below, and no adapter is installed.
            JSONArray result = jsonObject.getJSONArray("result");
            ArrayList<String> SNameArray = new ArrayList<String>(); // list of all names
            ArrayList<String> SMemberDetailsArray = new ArrayList<String>();
            ArrayList<String> SMemberNoArray = new ArrayList<String>();
            ArrayList<String> SCNOArray = new ArrayList<String>();
            ArrayList<Boolean> SVISIBLEArray = new ArrayList<Boolean>();
            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);
                String name = jo.getString("MemberName");
                String MemberNo = jo.getString("MemberNo");
                String MemberDetails = jo.getString("MemberDetails");
                String CNO = jo.getString("CommitteeNo");
                SNameArray.add(name);
                SMemberDetailsArray.add(MemberDetails);
                SMemberNoArray.add(MemberNo);
                SCNOArray.add(CNO);
                // Every member starts collapsed, so a fresh load discards any expanded state.
                SVISIBLEArray.add(false);
            }
            // Each array is presized from its list, and toArray fills that array and returns it.
            // This keeps all five arrays the same length as result.
            SMEMBERDETAILS = new String[SMemberDetailsArray.size()];
            SMEMBERNAME = new String[SNameArray.size()];
            SVISIBLE = new Boolean[SVISIBLEArray.size()];
            SMEMBERNO = new String[SMemberNoArray.size()];
            SCNO = new String[SCNOArray.size()];
            SMEMBERDETAILS = SMemberDetailsArray.toArray(SMEMBERDETAILS);
            SMEMBERNAME = SNameArray.toArray(SMEMBERNAME);
            SMEMBERNO = SMemberNoArray.toArray(SMEMBERNO);
            SVISIBLE = SVISIBLEArray.toArray(SVISIBLE);
            SCNO = SCNOArray.toArray(SCNO);
            // The constructor stores these arrays back into the same outer fields, so the adapter
            // and the row click handlers share one SVISIBLE array.
            generalListViewAdapter = new GeneralListViewAdapter(getContext().getApplicationContext(), SCNO, SMEMBERNO, SMEMBERNAME, SMEMBERDETAILS,SVISIBLE);
            lstCommitteeDetails.setAdapter(generalListViewAdapter); //Setting our adapter object to show the items in the list
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getJSON() {
        try {
            class GetJSON extends AsyncTask<Void, Void, String> {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        JSON_STRING = s;
                        Get_Data();
                    } catch (Exception e) {

                    }
                }

                @Override
                protected String doInBackground(Void... params) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        RequestHandler rh = new RequestHandler();
                        // CommitteeNo must have been set from the arguments in onCreateView. If it
                        // is null, toString throws, the catch returns null, and Get_Data parses
                        // nothing.
                        hashMap.put("CNo", CommitteeNo.toString());
                        return rh.sendPostRequest("https://www.committee-portal.example/php/SSYGJ/GetCOMMITTEESDetails.php", hashMap);
                    } catch (Exception e) {
                        return null;
                    }

                }
            }
            GetJSON g = new GetJSON();
            // An AsyncTask executes only once, so a new instance is built per getJSON call.
            g.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FragmentCommitteeDetails() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentCommitteeDetails.
     */
    public static FragmentCommitteeDetails newInstance(String param1, String param2) {
        FragmentCommitteeDetails fragment = new FragmentCommitteeDetails();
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
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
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
        View v = inflater.inflate(R.layout.fragment_committee_details, container, false);
        // The arguments come from FragmentCommittee's row click handler. Without them,
        // CommitteeName and CommitteeNo stay null, the header is blank, and the request fails in
        // doInBackground.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            CommitteeName = bundle.getString("CommitteeName");
            CommitteeNo = bundle.getString("CommitteeNo");
        }
        lstCommitteeDetails = v.findViewById(R.id.lstCommitteeDetails);
        lblCommitteeHeader = v.findViewById(R.id.lblCommitteesDetailsHeader);
        cmdBack = (MyTextView) v.findViewById(R.id.cmdBackFromCommitteeDetails);
        // Goes back by creating a new FragmentCommittee, which fetches the committee list again,
        // rather than by popping a back stack.
        cmdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentCommittee fragment2 = new FragmentCommittee();
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment2).commit();
            }
        });
        lblCommitteeHeader.setText(CommitteeName);
        // The member fetch starts only when a connection is present. Otherwise a Snackbar is shown
        // and the list stays empty.
        if (isNetworkAvailable()) {
            getJSON();
        } else {
            Snackbar.make(v, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        return v;
    }

    /**
     * Adapter over the enclosing fragment's five parallel arrays. It reads and writes them through
     * the outer fields, so the toggled SVISIBLE entries survive across getView calls.
     */
    protected class GeneralListViewAdapter extends BaseAdapter {
        Context lstcontext;
        private LayoutInflater inflater = null;

        public GeneralListViewAdapter(Context Context, String[] SCNO, String[] SMEMBERNO, String[] SMEMBERNAME, String SMEMBERDETAILS[], Boolean SVISIBLE[]) {
            lstcontext = Context;
            FragmentCommitteeDetails.this.SCNO = SCNO;
            FragmentCommitteeDetails.this.SMEMBERNO = SMEMBERNO;
            FragmentCommitteeDetails.this.SMEMBERNAME = SMEMBERNAME;
            FragmentCommitteeDetails.this.SMEMBERDETAILS = SMEMBERDETAILS;
            FragmentCommitteeDetails.this.SVISIBLE = SVISIBLE;
            inflater = (LayoutInflater) lstcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // SCNO sets the row count. All five arrays share its length because Get_Data fills
            // them in one loop.
            return SCNO.length; // this will return the count of the array "Name" or "number" doesn't matter which one
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored. The expanded
            // state therefore has to come from SVISIBLE rather than from a reused view.
            final Holder holder = new Holder();
            final View rowView = inflater.inflate(R.layout.lyt_committee_details_listview, viewGroup, false);
            holder.vMemName = (MyTextView) rowView.findViewById(R.id.txtGenerallstMemName);
            holder.vMemName.setText(SMEMBERNAME[i]);
            holder.vComNo = (MyTextView) rowView.findViewById(R.id.txtGeneralCmtNo);
            holder.vComNo.setText(SCNO[i]);
            holder.vMemDetails = (MyTextView) rowView.findViewById(R.id.txtGenerallstMemDetails);
            holder.vMemDetails.setText(SMEMBERDETAILS[i]);
            holder.vMemNo = (MyTextView) rowView.findViewById(R.id.txtGeneralMemNo);
            holder.vMemNo.setText(SMEMBERNO[i]);
            holder.vImageMem = (ImageView) rowView.findViewById(R.id.imgCommitteemember);
            // The photo address is built from the committee and member numbers: committee "3" and
            // member "12" give a file named image3_12.png. Picasso shows the logo placeholder
            // while loading and scales the image to fill and crop the ImageView.
            String Image = "https://www.committee-portal.example/ssygjimg/ssygjcommitteemember/image" + SCNO[i] + "_" + SMEMBERNO[i] + ".png";
            Picasso.with(getActivity().getApplicationContext())
                    .load(Image)
                    .placeholder(R.drawable.logo)
                    .fit()
                    .centerCrop()
                    .into(holder.vImageMem);
            // Restores the row's expanded state from SVISIBLE, so a row that scrolls away and back
            // keeps it. Details and photo are always shown or hidden together.
            holder.vVisible = SVISIBLE[i];
            if (holder.vVisible == false) {
                holder.vMemDetails.setVisibility(View.GONE);
                holder.vImageMem.setVisibility(View.GONE);
            } else {
                holder.vMemDetails.setVisibility(View.VISIBLE);
                holder.vImageMem.setVisibility(View.VISIBLE);
            }
            // Toggles expansion when the name is tapped. Both the shared array and the holder copy
            // are updated. The array change lets rebuilt rows remember the state, and the holder
            // change lets the next tap on this row read it.
            holder.vMemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.vVisible == false) {
                        FragmentCommitteeDetails.this.SVISIBLE[i] = true;
                        holder.vVisible = true;
                        holder.vMemDetails.setVisibility(View.VISIBLE);
                        holder.vImageMem.setVisibility(View.VISIBLE);
                    } else {
                        FragmentCommitteeDetails.this.SVISIBLE[i] = false;
                        holder.vVisible = false;
                        holder.vMemDetails.setVisibility(View.GONE);
                        holder.vImageMem.setVisibility(View.GONE);
                    }

                }
            });
            // The same toggle for taps anywhere else on the row. It must stay identical to the
            // name handler so both read and write one state.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.vVisible == false) {
                        FragmentCommitteeDetails.this.SVISIBLE[i] = true;
                        holder.vVisible = true;
                        holder.vMemDetails.setVisibility(View.VISIBLE);
                        holder.vImageMem.setVisibility(View.VISIBLE);
                    } else {
                        FragmentCommitteeDetails.this.SVISIBLE[i] = false;
                        holder.vVisible = false;
                        holder.vMemDetails.setVisibility(View.GONE);
                        holder.vImageMem.setVisibility(View.GONE);
                    }

                }
            });

            return rowView;
        }

        /**
         * Per-row view references plus a copy of the expanded flag. One Holder is created per
         * getView call and captured by that row's two click listeners.
         */
        public class Holder {
            MyTextView vMemName;
            MyTextView vComNo;
            MyTextView vMemNo;
            MyTextView vMemDetails;
            ImageView vImageMem;
            Boolean vVisible;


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
