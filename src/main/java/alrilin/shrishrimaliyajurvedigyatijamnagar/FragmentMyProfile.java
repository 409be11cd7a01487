/*
 * Lists the profile records tied to one mobile number and offers a way back to
 * FragmentVastiPatrak. onCreateView reads the number from the "MobileNo" argument and, when a
 * network is connected, calls getJSON. Its AsyncTask posts the number and passes the response
 * through JSON_STRING to Get_Data. Get_Data parses each record into eleven parallel string arrays
 * held as fields of the fragment. GeneralListViewAdapter reads those same fields by row position
 * to build each card, so every array must have one entry per record, in the same order.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import customfonts.MyEditText1;
import customfonts.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMyProfile extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    String JSON_STRING;
    /**
     * Parallel arrays: index i in each describes the same member. Get_Data rebuilds them and the
     * adapter reads them.
     */
    private String[] S_MEMNO,S_MEMNAME,S_DOB,S_BIRTHPLACE,S_EDUCATION,S_BLOODGROUP,S_MARITIALSTATUS,S_OCCUPATION,S_MEMADDRESS,S_MOBILENO,S_DISPLAY;
    ProfileAdapter profileAdapter;
    ListView lstProfile;
    MyTextView cmdClose;
    MyTextView cmdLogin,cmdBack;
    DBCls dbCls;
    Menu menu;
    MenuItem menuItemProfile,menuItemLogout;
    NavigationView navigationView;
    String strMobileNo;
    GeneralListViewAdapter generalListViewAdapter;
    Boolean isProfileExists = false;
    RelativeLayout layoutSignUp,layoutSignOut;
    MyEditText1 txtMobileNo;
    private String mParam1;
    private String mParam2;
    public FragmentMyProfile() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentMyProfile.
     */
    public static FragmentMyProfile newInstance(String param1, String param2) {
        FragmentMyProfile fragment = new FragmentMyProfile();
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

    private boolean isNetworkAvailable() {
        ConnectivityManager conman=(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network=conman.getActiveNetworkInfo();
        if (network!=null && network.isConnected())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Clears the adapter first, so an earlier list disappears even if this parse fails. Example: a
     * "result" array of two objects yields two-element arrays and a two-row list, while an empty
     * array yields an empty list. A missing key in any object throws; the exception is printed and
     * the list stays empty.
     */
    public void Get_Data()
    {
        lstProfile.setAdapter(null);
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray("result");
            ArrayList<String> str_memno = new ArrayList<>();
            ArrayList<String> str_memname = new ArrayList<>();
            ArrayList<String> str_dob = new ArrayList<>();
            ArrayList<String> str_birthplace = new ArrayList<>();
            ArrayList<String> str_education = new ArrayList<>();
            ArrayList<String> str_bloodgroup = new ArrayList<>();
            ArrayList<String> str_maritialstatus = new ArrayList<>();
            ArrayList<String> str_occupation = new ArrayList<>();
            ArrayList<String> str_memaddress = new ArrayList<>();
            ArrayList<String> str_mobileNo = new ArrayList<>();
            ArrayList<String> str_display = new ArrayList<>();

            for (int i = 0; i < result.length(); i++) {
                JSONObject jo = result.getJSONObject(i);

                String SMEMNO = jo.getString("MemberNo");
                String SMEMNAME = jo.getString("MemberName");

                String SDOB = jo.getString("DOB");

                // A zero date "0000-00-00" is shown as an empty string; any other value is passed
                // through GeneralDeclarations.ConvertDateStr.
                String DOBDisplay = SDOB.equals("0000-00-00")?"":GeneralDeclarations.ConvertDateStr(SDOB);

                String SBIRTHPLACE = jo.getString("BirthPlace");

                String SEDUCATION = jo.getString("Education");

                String SBLOODGROUP = jo.getString("BloodGroup");

                String SMARITIALSTATUS = jo.getString("MaritialStatus");

                String SOCCUPATION = jo.getString("Occupation");

                String SMEMADDRESS = jo.getString("Address");

                String sMobileNo = jo.getString("MobileNo");

                // Kept as text; getView shows the mobile number row only when this value trims to
                // "1".
                String sDisplay = jo.getString("DisplayMobileNo");



                str_memno.add(SMEMNO);
                str_memname.add(SMEMNAME);
                str_dob.add(DOBDisplay);

                str_birthplace.add(SBIRTHPLACE);
                str_education.add(SEDUCATION);
                str_bloodgroup.add(SBLOODGROUP);
                str_maritialstatus.add(SMARITIALSTATUS);
                str_occupation.add(SOCCUPATION);
                str_memaddress.add(SMEMADDRESS);
                str_mobileNo.add(sMobileNo);
                str_display.add(sDisplay);

            }

            // Each array is presized to its list, so toArray fills and returns that same array
            // instead of allocating another.
            S_MEMNO = new String[str_memno.size()];
            S_MEMNAME = new String[str_memname.size()];
            S_DOB = new String[str_dob.size()];
            S_BIRTHPLACE = new String[str_birthplace.size()];
            S_EDUCATION = new String[str_education.size()];
            S_BLOODGROUP = new String[str_bloodgroup.size()];
            S_MARITIALSTATUS = new String[str_maritialstatus.size()];
            S_OCCUPATION = new String[str_occupation.size()];
            S_MEMADDRESS = new String[str_memaddress.size()];
            S_MOBILENO = new String[str_mobileNo.size()];
            S_DISPLAY=new String[str_display.size()];

            S_MEMNO = str_memno.toArray(S_MEMNO);
            S_MEMNAME = str_memname.toArray(S_MEMNAME);
            S_DOB = str_dob.toArray(S_DOB);
            S_BIRTHPLACE = str_birthplace.toArray(S_BIRTHPLACE);
            S_EDUCATION = str_education.toArray(S_EDUCATION);
            S_BLOODGROUP = str_bloodgroup.toArray(S_BLOODGROUP);
            S_MARITIALSTATUS = str_maritialstatus.toArray(S_MARITIALSTATUS);
            S_OCCUPATION = str_occupation.toArray(S_OCCUPATION);
            S_MEMADDRESS = str_memaddress.toArray(S_MEMADDRESS);
            S_MOBILENO=str_mobileNo.toArray(S_MOBILENO);
            S_DISPLAY=str_display.toArray(S_DISPLAY);

            // The adapter's inflater comes from the application context. The adapter constructor
            // writes these arrays back into the same fragment fields that getView reads.
            generalListViewAdapter=new GeneralListViewAdapter(getContext().getApplicationContext(), S_MEMNO,S_MEMNAME,S_DOB,S_BIRTHPLACE,S_EDUCATION,S_BLOODGROUP,S_MARITIALSTATUS,S_OCCUPATION,S_MEMADDRESS,S_MOBILENO,S_DISPLAY);
            lstProfile.setAdapter(generalListViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Performs the lookup off the UI thread. onPostExecute runs on the UI thread, which Get_Data
     * needs because it changes lstProfile.
     */
    public void getJSON()
    {
        try
        {
            class GetJSON extends AsyncTask<Void, Void, String>
            {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String s)
                {
                    super.onPostExecute(s);
                    // Exceptions thrown while storing or displaying the response are discarded
                    // without logging; Get_Data catches its own parse errors first.
                    try
                    {
                        JSON_STRING=s;
                        Get_Data();
                    } catch(Exception e) {

                    }
                }

                @Override
                protected String doInBackground(Void... v) {

                    try {
                        HashMap<String, String> params = new HashMap<>();
                        RequestHandler rh = new RequestHandler();
                        // strMobileNo must already be set from the arguments, which onCreateView
                        // does before calling getJSON. If no argument was given, the value sent is
                        // null.
                        params.put("MobileNum", strMobileNo);
                        return rh.sendPostRequest("https://www.samaj-app.example/php/SSYGJ/GetProfileDetails.php",params);
                    } catch (Exception e) {
                        // Any exception while building or sending the request yields null, which
                        // Get_Data cannot parse, so the list stays empty.
                        return null;
                    }
                }
            }


            GetJSON gj = new GetJSON();
            gj.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_myprofile, container, false);
        dbCls = new DBCls(getActivity().getApplicationContext());
        layoutSignUp=(RelativeLayout) view.findViewById(R.id.lytSignUp);
        layoutSignOut=(RelativeLayout)view.findViewById(R.id.lytSignOut);
        lstProfile=(ListView)view.findViewById(R.id.rcycleProfile);
        cmdBack = (MyTextView)view.findViewById(R.id.cmdBackFromVastiPatrakDetails);

        // The number comes only from the "MobileNo" key of the arguments Bundle; the ARG_PARAM1
        // and ARG_PARAM2 values read in onCreate use separate keys.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            strMobileNo=bundle.getString("MobileNo");
        }

        // The request starts before the back handler is set up. Its result is delivered on the UI
        // thread, so it cannot arrive until onCreateView has returned.
        if (isNetworkAvailable()) {
            getJSON();
        }
        else{
            Snackbar.make(view, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }

        txtMobileNo=(MyEditText1)view.findViewById(R.id.txtMobileNo);


        // Back replaces the fragment_main content with a new FragmentVastiPatrak without adding a
        // back-stack entry.
        cmdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fmr = new FragmentVastiPatrak();
                android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction()
                        .replace(R.id.fragment_main, fmr)
                        .commit();

            }
        });
        return view;

    }

    /**
     * Holds no data of its own. The constructor stores the given arrays into the outer fragment's
     * S_ fields, and getCount and getView read those fields. Reassigning the fields elsewhere
     * therefore changes what the list shows on its next redraw.
     */
    protected class GeneralListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        Context lstcontext;

        public GeneralListViewAdapter(Context mcontext, String[] sMEMNO, String[] sMEMNAME, String[] sDOB, String[] sBIRTHPLACE, String[] sEDUCATION, String[] sBLOODGROUP, String[] sMARITIALSTATUS, String[] sOCCUPATION, String[] sMEMADDRESS,String[] sMobileNo,String[] sDisplay) {
            lstcontext = mcontext;
            S_MEMNO = sMEMNO;
            S_MEMNAME = sMEMNAME;
            S_DOB = sDOB;
            S_BIRTHPLACE = sBIRTHPLACE;
            S_EDUCATION = sEDUCATION;
            S_BLOODGROUP = sBLOODGROUP;
            S_MARITIALSTATUS = sMARITIALSTATUS;
            S_OCCUPATION = sOCCUPATION;
            S_MEMADDRESS = sMEMADDRESS;
            S_MOBILENO=sMobileNo;
            S_DISPLAY=sDisplay;
            inflater = (LayoutInflater) lstcontext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Called before the adapter is attached to a ListView, so no observer is registered
            // yet at that point.
            notifyDataSetChanged();
        }

        /**
         * Groups the views of one card; getView makes a new Holder on every call and does not
         * store it on the row.
         */
        public class Holder
        {
            public MyTextView txtMemSrNo;
            public MyTextView txtMemName;
            public MyTextView txtMemDOB;
            public MyTextView txtMemDOP;
            public MyTextView txtMemMobileNo;
            public MyTextView txtMemEducation;
            public MyTextView txtMemBG;
            public MyTextView txtMemOccupation;
            public MyTextView txtMemMaritialStatus;
            public MyTextView txtMemAddress;
            public ImageView imgProPic;
            public RelativeLayout lytMobileNumber;

        }

        @Override
        public int getCount() {
            // Row count follows S_MEMNO; the other arrays must be at least as long, or getView
            // throws for the last rows.
            return S_MEMNO.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a record; the data is looked up by index in
            // the parallel arrays.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder hld = new Holder();
            View rowView;

            // A new card is inflated on every call, without using convertView, so each row's views
            // are bound from scratch.
            rowView = inflater.inflate(R.layout.profilecard, parent, false);
            hld.txtMemSrNo = (MyTextView)rowView.findViewById(R.id.txtMemSrNo);
            hld.txtMemSrNo.setText(S_MEMNO[position]);

            hld.txtMemName = (MyTextView)rowView.findViewById(R.id.txtMemName);
            hld.txtMemName.setText(S_MEMNAME[position]);

            hld.txtMemDOB = (MyTextView)rowView.findViewById(R.id.txtMemDOB);
            hld.txtMemDOB.setText(S_DOB[position]);

            hld.txtMemDOP = (MyTextView)rowView.findViewById(R.id.txtMemDOP);
            hld.txtMemDOP.setText(S_BIRTHPLACE[position]);

            hld.txtMemMobileNo = (MyTextView)rowView.findViewById(R.id.txtMemMobileNo);
            hld.txtMemMobileNo.setText(S_MOBILENO[position]);

            hld.txtMemEducation= (MyTextView)rowView.findViewById(R.id.txtMemEducation);
            hld.txtMemEducation.setText(S_EDUCATION[position]);

            hld.txtMemBG = (MyTextView)rowView.findViewById(R.id.txtMemBG);
            hld.txtMemBG.setText(S_BLOODGROUP[position]);

            hld.txtMemOccupation= (MyTextView)rowView.findViewById(R.id.txtMemOccupation);
            hld.txtMemOccupation.setText(S_OCCUPATION[position]);

            hld.txtMemMaritialStatus = (MyTextView)rowView.findViewById(R.id.txtMemMaritialStatus);
            hld.txtMemMaritialStatus.setText(S_MARITIALSTATUS[position]);

            hld.txtMemAddress = (MyTextView)rowView.findViewById(R.id.txtMemAddress);
            hld.txtMemAddress.setText(S_MEMADDRESS[position]);

            hld.imgProPic=(ImageView)rowView.findViewById(R.id.img_member);
            hld.lytMobileNumber=(RelativeLayout)rowView.findViewById(R.id.lytMobileNumber);

            // The mobile number row is shown only when the member allows it
            if(S_DISPLAY[position].trim().equals("1")) {
                hld.lytMobileNumber.setVisibility(View.VISIBLE);
            }
            else{
                hld.lytMobileNumber.setVisibility(View.GONE);
            }
            // The photo address is built from the member number, so a record numbered 12 requests
            // image12.png. The logo shows while the load is in progress, and fit with centerCrop
            // fills the view while keeping the image's proportions.
            String url = "https://www.samaj-app.example/ssygjimg/ssygjvastipatrak/image" +S_MEMNO[position]+".png";
            Picasso.with(getActivity().getApplicationContext()).load(url).
                    placeholder(R.drawable.logo).
                    fit().
                    centerCrop().
                    into(hld.imgProPic);


            return rowView;
        }
    }
}
