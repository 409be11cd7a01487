/*
 * Shows five history text blocks, up to forty pictures and five tappable panels, each panel
 * opening FragmentFullGyatiSamachar. onCreateView binds the views, attaches the click handlers,
 * and starts a Picasso load for each image id it finds. When a network is connected it then calls
 * getJSON, whose AsyncTask fetches the text off the UI thread. The response comes back through the
 * JSON_STRING field to Get_Data, which fills txt1 to txt5. Because Get_Data writes into views
 * found in onCreateView, getJSON must only run after those views are bound.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import customfonts.MyTextView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentGyatiHistory extends Fragment {
    private String mParam1;
    private String mParam2;

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and returns the bytes as Base64 text.
     * With Base64.DEFAULT the output is wrapped with line breaks, so the returned string contains
     * newlines. A null bitmap throws here.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }
    MyTextView txt1,txt2,txt3,txt4,txt5;
    MyTextView cmdMainMenu;

    public int reqPic;
    /**
     * Must be at least as long as images, because the fill loop in onCreateView is bounded by
     * images.length.
     */
    public Bitmap bitmaps[] = new Bitmap[40];
    public String sGyatiHistory1,sGyatiHistory2,sGyatiHistory3,sGyatiHistory4,sGyatiHistory5;
    private String JSON_STRING;
    private final int SPLASH_DISPLAY_LENGTH = 500;
    ImageView img1,img2,img3,img4,img5;
    ImageView images[] = new ImageView[40];
    RelativeLayout lyt1;

    /**
     * Five panels, looked up by the names lyt1 to lyt5; the click handler relies on each name
     * ending in a single digit.
     */
    RelativeLayout [] lyt = new RelativeLayout[5];
    int curPosition = 0;
    /**
     * Expects JSON_STRING to hold an object whose "result" array has at least one entry, and reads
     * only the first entry. All five keys are read before any text is set. A missing key or an
     * empty array therefore throws before any view changes, and the exception is only printed, so
     * the texts keep their layout content.
     */
    public void Get_Data() {
        try {
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray("result");

            JSONObject jo = result.getJSONObject(0);

            sGyatiHistory1 = jo.getString("GyatiHistory1");
            sGyatiHistory2 = jo.getString("GyatiHistory2");
            sGyatiHistory3 = jo.getString("GyatiHistory3");
            sGyatiHistory4 = jo.getString("GyatiHistory4");
            sGyatiHistory5 = jo.getString("GyatiHistory5");

            txt1.setText(sGyatiHistory1);
            txt2.setText(sGyatiHistory2);
            txt3.setText(sGyatiHistory3);
            txt4.setText(sGyatiHistory4);
            txt5.setText(sGyatiHistory5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the request on an AsyncTask. doInBackground posts an empty parameter map through
     * RequestHandler. onPostExecute runs on the UI thread, stores the response in JSON_STRING and
     * then calls Get_Data, which reads that field.
     */
    public void getJSON() {
        try {
            class GetJSON extends AsyncTask<Void,Void,String> {



                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    JSON_STRING = s;
                    Get_Data();
                }

                @Override
                protected String doInBackground(Void... v) {
                    HashMap<String,String> params = new HashMap<>();
                    RequestHandler rh = new RequestHandler();
                    return rh.sendPostRequest("https://www.samaj-app.example/php/SSYGJ/GetGyatiHistory.php",params);
                }
            }

            GetJSON gj = new GetJSON();
            gj.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Uri filePath;

    /**
     * Kept empty and public so the framework can recreate the fragment; arguments arrive through
     * setArguments, as newInstance does.
     */
    public FragmentGyatiHistory() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentGyatiHistory.
     */
    public static FragmentGyatiHistory newInstance(String param1, String param2) {
        FragmentGyatiHistory fragment = new FragmentGyatiHistory();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Needs the fragment to be attached, since getContext() supplies the system service. Returns
     * true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conman = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conman.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_gyati_history, container, false);
        txt1 = (MyTextView) view.findViewById(R.id.txtHistoryDetails1);
        txt2 = (MyTextView) view.findViewById(R.id.txtHistoryDetails2);
        txt3 = (MyTextView) view.findViewById(R.id.txtHistoryDetails3);
        txt4 = (MyTextView) view.findViewById(R.id.txtHistoryDetails4);
        txt5 = (MyTextView) view.findViewById(R.id.txtHistoryDetails5);



        for (int i = 0; i < lyt.length; i++) {
            String res = "lyt" + (i + 1);
            // getIdentifier returns 0 when no id of that name exists. Such panels are skipped, so
            // their slot in lyt stays null.
            int rId = getResources().getIdentifier(res, "id", getActivity().getPackageName());
            if (rId != 0) {
                lyt[i] = (RelativeLayout) view.findViewById(rId);
                lyt[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vw) {
                        Context context = vw.getContext();
                        int id = vw.getId();
                        // The layout's number is the last character of its resource name
                        String rid = getResources().getResourceEntryName(id);
                        String chid = rid.substring(rid.length() - 1, rid.length());
                        int ichId = Integer.parseInt(chid);
                        // Example: tapping lyt3 gives "3", so ichId is 3 and imgEndID is 24. The
                        // single-character parse only holds for panel names lyt1 to lyt9.
                        int ends = ichId * 8;

                        Bundle args = new Bundle();
                        Fragment fr = new FragmentFullGyatiSamachar();

                        args.putInt("imgID", 0);
                        args.putInt("imgEndID", ends);
                        fr.setArguments(args);
                        // The cast requires the host activity to be a FragmentActivity.
                        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager();
                        // replace removes this fragment from fragment_main, and no back-stack
                        // entry is added, so Back does not return here.
                        fm.beginTransaction()
                                .replace(R.id.fragment_main, fr)
                                .commit();
                    }
                });

            }
        }






        cmdMainMenu = (MyTextView) view.findViewById(R.id.cmdMainMenuFromGyatiHistory);
        cmdMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the dashboard by replacing the fragment_main content in the same way.
                Fragment fmr = new FragmentDashboard();
                android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.beginTransaction()
                        .replace(R.id.fragment_main, fmr)
                        .commit();
            }
        });



        for (int j = 0; j < images.length; j++) {
            bitmaps[j] = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        }
        // One try covers the whole loop, so an exception at any index stops the loads for every
        // index after it.
        try {
            for (int k = 0; k < images.length; k++) {
                String resId = "img_history" + (k + 1);
                int id = getResources().getIdentifier(resId, "id", getActivity().getPackageName());
                if (id != 0) {
                    images[k] = (ImageView) view.findViewById(id);
                    // Image k is fetched from a file numbered k + 1, matching the view id
                    // img_history(k + 1). Picasso loads it asynchronously and scales it to 500 by
                    // 500 before setting it.
                    String url = "https://www.samaj-app.example/ssygjimg/ssygjhistory/image" + (k + 1) + ".png";
                    Picasso.with(getContext()).load(url).
                            resize(500, 500).
                            into(images[k]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // code for getting GYATI HISTORY SET BEGIN

        if (isNetworkAvailable()) {
            // Without a connection only a Snackbar is shown and the text views keep their layout
            // content; the images above are requested either way.
            getJSON();
        } else {
            Snackbar.make(view, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        // code for getting GYATI HISTORY SET END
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


}
