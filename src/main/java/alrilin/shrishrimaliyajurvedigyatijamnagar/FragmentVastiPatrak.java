/*
 * Keeps a local copy of the member directory and shows it as a searchable list. onCreateView opens
 * DBCls and deletes every row of SSYGJ_VastiPatrak. When a network connection is active, it then
 * calls getVastiPatrakJSON, whose onPostExecute inserts each downloaded member into that table and
 * then calls Get_Data. Get_Data reads from the table, not from the response, filters by searchName
 * and fills the parallel arrays the adapter displays. Each change to the search text re-runs
 * Get_Data, and each row links to a profile by mobile number and to a details screen by member
 * number.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import customfonts.MyEditText;
import customfonts.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentVastiPatrak extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ListView lstVastiPatrak;
    private String mParam1;
    private String mParam2;
    GeneralListViewAdapter generalListViewAdapter;
    private String JSON_STRING;
    /**
     * Parallel arrays indexed by list position. Get_Data fills only SMEMNO, SMEMNAME and
     * SMOBILENO; the rest are not assigned in this class.
     */
    private String[] SMEMNAME, SMEMNO, SMOBILENO, SBLOODGROUP, SMEMADDRESS, SBIRTHPLACE, SDOB, SOCCUPATION, SMARITIALSTATUS, SEDUCATION;
    DBCls dbCls;
    /**
     * Null until the search text first changes, which Get_Data treats as no filter.
     */
    String searchName;
    MyEditText txtSearch;
    MyTextView cmdMainMenu;

    public FragmentVastiPatrak() {
        // Required empty public constructor
    }

    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads rows from SSYGJ_VastiPatrak sorted by MemberName into three arrays sized to the
     * cursor's count and hands them to a new adapter. The adapter is cleared first, so a failed
     * query leaves the list empty. The cursor is closed in finally on every path.
     */
    public void Get_Data() {
        lstVastiPatrak.setAdapter(null);
        String SMemName = "", SMemNo = "", SMobileNo = "";
        Cursor cursor = null;
        try {
            int j = 0;
            if (searchName == null) {
                cursor = dbCls.getReadableDatabase().rawQuery("Select * from SSYGJ_VastiPatrak order by MemberName", null);
            } else {
                // The search text is bound as a parameter wrapped in % wildcards, so it matches
                // anywhere in the name. Example: "sha" becomes "%sha%"; clearing the field gives
                // "%%", which matches every row again.
                cursor = dbCls.getReadableDatabase().rawQuery("Select * from SSYGJ_VastiPatrak where MemberName like ? order by MemberName", new String[]{"%" + searchName + "%"});
            }
            SMEMNO = new String[cursor.getCount()];
            SMEMNAME = new String[cursor.getCount()];
            SMOBILENO = new String[cursor.getCount()];
            // With zero rows the arrays have length 0 and the adapter shows an empty list;
            // moveToFirst is called only when at least one row exists.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    SMemNo = cursor.getString(cursor.getColumnIndex("MemberNo"));
                    SMemName = cursor.getString(cursor.getColumnIndex("MemberName"));
                    SMobileNo = cursor.getString(cursor.getColumnIndex("Mobile_No"));

                    // An empty member number becomes "0", which then feeds both the photo URL and
                    // the details screen key. An empty name or mobile number stays empty.
                    if (SMemNo.length() > 0) {
                        SMEMNO[j] = SMemNo;
                    } else {
                        SMEMNO[j] = "0";
                    }
                    if (SMemName.length() > 0) {
                        SMEMNAME[j] = SMemName;
                    } else {
                        SMEMNAME[j] = "";
                    }
                    if (SMobileNo.length() > 0) {
                        SMOBILENO[j] = SMobileNo;
                    } else {
                        SMOBILENO[j] = "";
                    }
                    // j is the array slot and advances once per cursor row.
                    j++;
                } while (cursor.moveToNext());
            }

            generalListViewAdapter = new GeneralListViewAdapter(getActivity().getApplicationContext(), SMEMNO, SMEMNAME, SMOBILENO);
            lstVastiPatrak.setAdapter(generalListViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Downloads the full directory and stores it in the local table. A progress dialog that cannot
     * be cancelled is shown before the request and dismissed on each outcome that onPostExecute
     * handles.
     */
    public void getVastiPatrakJSON() {
        try {
            class GetItemJSON extends AsyncTask<Void, Void, String> {
                ProgressDialog loading;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // Failures while showing the dialog are ignored, and the download still
                        // runs.
                        loading = ProgressDialog.show(getContext(), "Processing", "Wait...", false, false);
                    } catch (Exception ex) {
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        // A response of exactly "0 results" inserts nothing and does not refresh
                        // the list. A null response from doInBackground makes this equals call
                        // throw, and the catch below handles that by dismissing the dialog.
                        if (result.equals("0 results")) {
                            loading.dismiss();
                        } else {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                String SMemNo = jo.getString("MemberNo");
                                String SMemName = jo.getString("MemberName");
                                String SMobileNo = jo.getString("MobileNo");

                                // Values go in by position, so they land in the table's columns in
                                // their declared order. Get_Data reads them back as MemberNo,
                                // MemberName and Mobile_No, while the JSON key for the phone is
                                // "MobileNo".
                                String sqlITEM = "INSERT INTO SSYGJ_VastiPatrak VALUES (?,?,?)";
                                dbCls.getWritableDatabase().execSQL(sqlITEM, new Object[]{SMemNo, SMemName, SMobileNo});
                            }
                            loading.dismiss();
                            // Runs only after every record is inserted, so the list shows the
                            // whole download in one pass.
                            Get_Data();
                        }
                    } catch (Exception ex) {
                        // A parse or insert error stops the loop. Rows inserted before the error
                        // remain in the table, and the list is not refreshed.
                        loading.dismiss();
                    }
                }

                @Override
                protected String doInBackground(Void... params) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        RequestHandler rh = new RequestHandler();
                        return rh.sendPostRequest("https://www.appvendor.example/php/SSYGJ/GetVastiPatrak.php", hashMap);
                    } catch (Exception ex) {
                        return null;
                    }
                }
            }
            GetItemJSON gj = new GetItemJSON();
            gj.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the same endpoint but only saves the response in JSON_STRING and re-reads the local
     * table. It inserts nothing, so the list shows whatever rows the table already holds.
     */
    public void getJSON() {
        try {
            class GetJSON extends AsyncTask<Void, Void, String> {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        JSON_STRING = result;
                        Get_Data();
                    } catch (Exception ex) {
                    }
                }

                @Override
                protected String doInBackground(Void... params) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        RequestHandler rh = new RequestHandler();
                        return rh.sendPostRequest("https://www.appvendor.example/php/SSYGJ/GetVastiPatrak.php", hashMap);
                    } catch (Exception ex) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 triggers a fresh download; all other codes are ignored.
        if (requestCode == 111) {
            getVastiPatrakJSON();
        }
    }

    public static FragmentVastiPatrak newInstance(String param1, String param2) {
        FragmentVastiPatrak fragment = new FragmentVastiPatrak();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vasti_patrak, container, false);
        dbCls = new DBCls(getActivity().getApplicationContext());
        // Clearing the table on every view creation keeps repeated downloads from stacking
        // duplicate rows across visits. When offline, the table stays empty and the list shows
        // nothing.
        dbCls.getWritableDatabase().execSQL("DELETE FROM SSYGJ_VastiPatrak");
        lstVastiPatrak = (ListView) rootView.findViewById(R.id.lstVastiPatrak);
        cmdMainMenu = (MyTextView) rootView.findViewById(R.id.cmdMainMenuFromVastiPatrak);
        txtSearch = (MyEditText) rootView.findViewById(R.id.txtsearch);

        ////////Search Record
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a database query on the main thread for every text change.
                searchName = s.toString();
                Get_Data();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cmdMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment newFragment = new FragmentDashboard();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, newFragment).commit();
            }
        });

        // Without a connection nothing is downloaded and no message is shown.
        if (isNetworkAvailable()) {
            getVastiPatrakJSON();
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

        public GeneralListViewAdapter(Context cntx, String[] MemNo, String[] MemNameArray, String[] MobileNos) {
            lstcontext = cntx;
            SMEMNO = MemNo;
            SMEMNAME = MemNameArray;
            SMOBILENO = MobileNos;
            inflater = (LayoutInflater) lstcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return SMEMNO.length;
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
         * Inflates a new row on each call, fills in the number, name and mobile for this position,
         * and loads the member photo.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = new Holder();
            View rowView = inflater.inflate(R.layout.lyt_vastipatrakmain, parent, false);

            holder.txtMemSrNo = (MyTextView) rowView.findViewById(R.id.txtlstMemberNo);
            holder.txtMemSrNo.setText(SMEMNO[position]);

            holder.txtMemName = (MyTextView) rowView.findViewById(R.id.txtlstMemberName);
            holder.txtMemName.setText(SMEMNAME[position]);

            holder.txtMobileNo = (MyTextView) rowView.findViewById(R.id.txtlstMemMobile);
            holder.txtMobileNo.setText(SMOBILENO[position]);

            holder.imgMember = (CircleImageView) rowView.findViewById(R.id.imgmainmember);
            // The photo is looked up by member number, so all members whose number was stored as
            // "0" share one image path.
            String url = "https://www.appvendor.example/ssygjimg/ssygjvastipatrak/image" + SMEMNO[position] + ".png";
            // Picasso shows the logo while loading and scales the image to fill the circle view,
            // cropping the excess.
            Picasso.with(getActivity().getApplicationContext()).load(url).placeholder(R.drawable.logo).fit().centerCrop().into(holder.imgMember);

            // Tapping the row opens the profile screen and passes this row's mobile number under
            // "MobileNo". The transaction replaces fragment_main without adding to the back stack.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Bundle bundle = new Bundle();
                    bundle.putString("MobileNo", SMOBILENO[position]);
                    Fragment Profile = new FragmentMyProfile();
                    Profile.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, Profile).commit();
                }
            });
            // The details icon has its own click listener, so tapping it opens the details screen
            // instead of the profile.
            holder.vCmdDetails = (ImageView) rowView.findViewById(R.id.imgVastiPatrakDetails);
            holder.vCmdDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The family list is keyed by this row's member number.
                    bundle.putString("RefMemNo", SMEMNO[position]);
                    Fragment details = new FragmentVastiPatrakDetails();
                    details.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, details).commit();
                }
            });
            return rowView;
        }

        public class Holder {
            public MyTextView txtMemSrNo, txtMemName, txtMemOccupation, txtMemBG, txtMobileNo,
                    txtMemAddress, txtMemMaritialStatus, txtMemDOB, txtMemEducation, txtMemDOP;
            CircleImageView imgMember;
            ImageView vCmdEdit, vCmdDelete, vCmdDetails;
        }
    }
}
