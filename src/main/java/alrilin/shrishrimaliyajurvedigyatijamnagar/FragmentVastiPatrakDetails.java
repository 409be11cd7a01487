/*
 * Shows a list of members fetched from a server for one reference member number. onCreateView
 * reads RefMemNo from the fragment arguments, wires the back button and, when a network is
 * connected, calls getJSON. The background task in getJSON posts that number, then on the main
 * thread stores the reply in JSON_STRING and calls Get_Data. Get_Data parses the reply into ten
 * parallel string arrays, one per member attribute, and installs a GeneralListViewAdapter that
 * reads those same fragment fields by row position. A result for request code 111 repeats the
 * fetch.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import customfonts.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentVastiPatrakDetails extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    GeneralListViewAdapter generalListViewAdapter;
    MyTextView cmdBack;
    ListView lstVastiPatrakDetails;
    String sRefMemNo="";

    /**
     * Raw reply from the last fetch, set in onPostExecute and parsed only by Get_Data.
     */
    private String JSON_STRING;
    /**
     * Parallel arrays: index i of each holds one attribute of the i-th element of the reply's
     * result array, so after a successful Get_Data all ten have the same length.
     */
    private String[] SMEMNO;
    private String[] SMEMNAME;
    private String[] SDOB;
    private String[] SBIRTHPLACE;
    private String[] SEDUCATION;
    private String[] SBLOODGROUP;
    private String[] SMARITIALSTATUS;
    private String[] SOCCUPATION;
    private String[] SMEMADDRESS;
    private String[] SMOBILENO;

    /**
     * Stores the two values under param1 and param2, which onCreate copies to mParam1 and mParam2;
     * the member number used for the fetch comes from a separate RefMemNo argument read in
     * onCreateView.
     */
    public static FragmentVastiPatrakDetails newInstance(String param1, String param2) {
        FragmentVastiPatrakDetails fragment = new FragmentVastiPatrakDetails();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Rebuilds the list from JSON_STRING and must run on the main thread, since it sets the
     * ListView's adapter.
     */
    public void Get_Data(){
        // Detaching the adapter first means a failed parse below leaves an empty list instead of
        // the previous rows.
        lstVastiPatrakDetails.setAdapter(null);
        try
        {
            // Expects an object holding a result array; each element must carry all ten keys,
            // because getString throws on a missing key and the catch then drops the whole load.
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray("result");
            ArrayList<String> SMEMNO1 = new ArrayList<String>();
            ArrayList<String> SMEMNAME1 = new ArrayList<String>();
            ArrayList<String> SDOB1 = new ArrayList<String>();
            ArrayList<String> SBIRTHPLACE1 = new ArrayList<String>();
            ArrayList<String> SEDUCATION1 = new ArrayList<String>();
            ArrayList<String> SBLOODGROUP1 = new ArrayList<String>();
            ArrayList<String> SMARITIALSTATUS1 = new ArrayList<String>();
            ArrayList<String> SOCCUPATION1 = new ArrayList<String>();
            ArrayList<String> SMEMADDRESS1 = new ArrayList<String>();
            ArrayList<String> SMOBILENO1 = new ArrayList<String>();

            for(int i = 0; i<result.length(); i++)
            {

                JSONObject jo = result.getJSONObject(i);
                String strMemberNo = jo.getString("MemberNo");
                String strMemberName = jo.getString("MemberName");
                String strDOB = jo.getString("DOB");
                String strDOP = jo.getString("BirthPlace");
                String strEducation = jo.getString("Education");
                String strBloodGroup = jo.getString("BloodGroup");
                String strMaritialStatus = jo.getString("MaritialStatus");
                String strOccupation = jo.getString("Occupation");
                String strAddress = jo.getString("Address");
                String strMobileNo = jo.getString("MobileNo");

                SMEMNO1.add(strMemberNo);
                SMEMNAME1.add(strMemberName);
                SDOB1.add(strDOB);
                SBIRTHPLACE1.add(strDOP);
                SEDUCATION1.add(strEducation);
                SBLOODGROUP1.add(strBloodGroup);
                SMARITIALSTATUS1.add(strMaritialStatus);
                SOCCUPATION1.add(strOccupation);
                SMEMADDRESS1.add(strAddress);
                SMOBILENO1.add(strMobileNo);

            }

            // Each array is sized to its list, so toArray fills it in place and returns that same
            // array.
            SMEMNO = new String[SMEMNO1.size()];
            SMEMNAME = new String[SMEMNAME1.size()];
            SDOB = new String[SDOB1.size()];
            SBIRTHPLACE = new String[SBIRTHPLACE1.size()];
            SEDUCATION = new String[SEDUCATION1.size()];
            SBLOODGROUP = new String[SBLOODGROUP1.size()];
            SMARITIALSTATUS = new String[SMARITIALSTATUS1.size()];
            SOCCUPATION = new String[SOCCUPATION1.size()];
            SMEMADDRESS = new String[SMEMADDRESS1.size()];
            SMOBILENO = new String[SMOBILENO1.size()];

            SMEMNO = SMEMNO1.toArray(SMEMNO);
            SMEMNAME = SMEMNAME1.toArray(SMEMNAME);
            SDOB = SDOB1.toArray(SDOB);
            SBIRTHPLACE = SBIRTHPLACE1.toArray(SBIRTHPLACE);
            SEDUCATION = SEDUCATION1.toArray(SEDUCATION);
            SBLOODGROUP = SBLOODGROUP1.toArray(SBLOODGROUP);
            SMARITIALSTATUS = SMARITIALSTATUS1.toArray(SMARITIALSTATUS);
            SOCCUPATION = SOCCUPATION1.toArray(SOCCUPATION);
            SMEMADDRESS = SMEMADDRESS1.toArray(SMEMADDRESS);
            SMOBILENO = SMOBILENO1.toArray(SMOBILENO);
            // The adapter's constructor writes these arrays back into the same fragment fields,
            // and getCount reads SMEMNO, so the row count equals the number of result elements.
            generalListViewAdapter=new GeneralListViewAdapter(getActivity().getApplicationContext(),SMEMNO,SMEMNAME,SDOB,SBIRTHPLACE,SEDUCATION,SBLOODGROUP,SMARITIALSTATUS,SOCCUPATION,SMEMADDRESS,SMOBILENO);
            lstVastiPatrakDetails.setAdapter(generalListViewAdapter);
        }
        catch (Exception ex)
        {
            // Any JSON or runtime error, including a null reply, is only printed and the list
            // stays without an adapter.
            ex.printStackTrace();
        }
    }

    /**
     * Returns at once; the list fills later, when the background request finishes and
     * onPostExecute runs.
     */
    public void getJSON(){
        try{
            class GetJSON extends AsyncTask<Void,Void,String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String returnResultJSON) {
                    // AsyncTask runs this on the main thread, so Get_Data may touch the ListView
                    // here.
                    super.onPostExecute(returnResultJSON);
                    JSON_STRING=returnResultJSON;
                    Get_Data();
                }

                @Override
                protected String doInBackground(Void... Params){
                    HashMap<String,String> hashMap=new HashMap<String,String>();
                    RequestHandler requestHandler=new RequestHandler();
                    hashMap.put("RefMemNo",sRefMemNo);
                    return requestHandler.sendPostRequest("https://www.memberportal.example/php/SSYGJ/GetVastiPatrakDetails.php",hashMap);
                }
            }
            GetJSON gj=new GetJSON();
            gj.execute();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                getJSON();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds no views to container itself, because attachToRoot is false.
        View view = inflater.inflate(R.layout.fragment_vasti_patrak_details, container, false);
        Bundle bundle=this.getArguments();
        if (bundle!=null){
            // Stays the empty string when there are no arguments, and becomes null when the bundle
            // lacks the RefMemNo key.
            sRefMemNo = bundle.getString("RefMemNo");
        }
        lstVastiPatrakDetails=(ListView)view.findViewById(R.id.lstVastiPatrakDetails);
        cmdBack=(MyTextView)view.findViewById(R.id.cmdBackFromVastiPatrakDetails);
        cmdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragmentVastiPatrak = new FragmentVastiPatrak();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // Swaps a new FragmentVastiPatrak into fragment_main without adding to the back
                // stack.
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragmentVastiPatrak).commit();
            }
        });
        // Fetches only if connected when the view is created; offline, the list stays empty and
        // only onActivityResult can start a later fetch.
        if (isNetworkAvailable()) {
            getJSON();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onButtonPressed(Uri uri) {
    }

    /**
     * Adapter over the fragment's parallel arrays; as an inner class its constructor assigns the
     * outer fields, so the fragment and adapter share one set of arrays.
     */
    protected class GeneralListViewAdapter extends BaseAdapter {
        Context lstcontext;
        private LayoutInflater inflater = null;

        public GeneralListViewAdapter(Context vcontext, String[] MemberNo, String[] MemberName, String[] DOB,String[] BirthPlace,String[] EducationDegree,String[] Bloodgroup,String[] MaritialStatus,String[] Occupation,String[] Address,String[] MobileNo)
        {
            lstcontext=vcontext;
            SMEMNO=MemberNo;
            SMEMNAME=MemberName;
            SDOB=DOB;
            SBIRTHPLACE=BirthPlace;
            SEDUCATION=EducationDegree;
            SBLOODGROUP=Bloodgroup;
            SMARITIALSTATUS=MaritialStatus;
            SOCCUPATION=Occupation;
            SMEMADDRESS=Address;
            SMOBILENO=MobileNo;
            inflater = (LayoutInflater) lstcontext. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }

        /**
         * Groups the row's views inside getView; it is built anew per call and never stored on the
         * row.
         */
        public class Holder
        {
            public MyTextView txtMemSrNo,txtMemName,txtMemDOB,txtMemDOP,txtMemEducation,txtMemBG,txtMemOccupation,txtMemMaritialStatus,txtMemAddress,txtMobileNo;
            ImageView vCmdDelete,vCmdEdit,vCmdDetails;
            CircleImageView imgMember;
        }

        @Override
        public int getCount() {
            // Row count comes from SMEMNO alone; the other nine arrays are read at the same
            // positions, so each must be at least as long.
            return SMEMNO.length;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the member's data.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder=new Holder();
            // Inflates a new row on every call and ignores convertView, so no row view is reused.
            View rowView = inflater.inflate(R.layout.lyt_vastipatrakdetails, parent,false);
            holder.txtMemSrNo = (MyTextView) rowView.findViewById(R.id.txtlstMemberNo);
            holder.txtMemSrNo.setText(SMEMNO[position]);
            holder.txtMemName = (MyTextView) rowView.findViewById(R.id.txtlstMemberName);
            holder.txtMemName.setText(SMEMNAME[position]);
            holder.txtMemDOB = (MyTextView) rowView.findViewById(R.id.txtlstMemDOB);
            holder.txtMemDOB.setText(SDOB[position]);
            holder.txtMemDOP = (MyTextView) rowView.findViewById(R.id.txtlstMemDOP);
            holder.txtMemDOP.setText(SBIRTHPLACE[position]);
            holder.txtMemEducation = (MyTextView) rowView.findViewById(R.id.txtlstMemEducation);
            holder.txtMemEducation.setText(SEDUCATION[position]);
            holder.txtMemBG = (MyTextView) rowView.findViewById(R.id.txtlstMemBG);
            holder.txtMemBG.setText(SBLOODGROUP[position]);
            holder.txtMemOccupation = (MyTextView) rowView.findViewById(R.id.txtlstMemOccupation);
            holder.txtMemOccupation.setText(SOCCUPATION[position]);
            holder.txtMemMaritialStatus = (MyTextView) rowView.findViewById(R.id.txtlstMemMaritialStatus);
            holder.txtMemMaritialStatus.setText(SMARITIALSTATUS[position]);
            holder.txtMemAddress = (MyTextView) rowView.findViewById(R.id.txtlstMemAddress);
            holder.txtMemAddress.setText(SMEMADDRESS[position]);
            holder.txtMobileNo = (MyTextView) rowView.findViewById(R.id.txtlstMemMobile);
            holder.txtMobileNo.setText(SMOBILENO[position]);

            holder.imgMember=(CircleImageView)rowView.findViewById(R.id.imgmember);
            // The photo URL is built from the member number; for example, member number 42 gives
            // image42.png in the vasti patrak image folder.
            String uri = "https://www.memberportal.example/ssygjimg/ssygjvastipatrak/image"+SMEMNO[position]+".png";
            // Picasso shows the logo until the download finishes, then scales the image to the
            // view's bounds and crops what overflows.
            Picasso.with(getActivity().getApplicationContext()).load(uri)
                    .placeholder(R.drawable.logo)      // optional
                    .fit().centerCrop()
                    .into(holder.imgMember);
            return rowView;
        }
    }

}
