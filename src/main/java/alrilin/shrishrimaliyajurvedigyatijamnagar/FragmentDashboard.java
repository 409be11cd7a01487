/*
 * Builds the main menu and its event gallery. Five controls share one click listener: four put a
 * new section fragment into fragment_main, and cmdDeveloperProfile starts the DeveloperProfile
 * activity. onCreateView checks the network first. When online it calls getJSON, whose AsyncTask
 * posts an empty parameter map off the main thread; back on the main thread it stores the reply in
 * JSON_STRING and calls Get_Data, which parses the reply into SDATE and SEVENT and sets the
 * adapter. When offline only a Snackbar shows and no request is sent.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main menu: one control for each section, and the event gallery fetched from the server.
 */
public class FragmentDashboard extends Fragment {
    /**
     * Set in onCreateView before getJSON starts, so it is non-null by the time Get_Data runs from
     * onPostExecute.
     */
    RecyclerView rcycleGallery;
    GalleryAdapter galleryAdapter;
    /**
     * Parallel arrays: SDATE[i] and SEVENT[i] describe the same event, and i is also that event's
     * gallery position and thumbnail index.
     */
    public String[] SDATE, SEVENT;
    /**
     * Raw body of the last reply; Get_Data parses whatever it holds, so it must be assigned before
     * that call.
     */
    private String JSON_STRING;

    public FragmentDashboard() {
        // Required empty public constructor
    }

    /**
     * A null active network counts as offline, and so does a network that is present but not
     * connected; getContext needs the fragment to be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Expects {"result":[{"EventDate":...,"EventDescription":...},...]}. GalleryAdapter has one
     * image for each of its first mThumbIds.length positions, so later events are left out.
     */
    public void Get_Data() {
        // Clearing the adapter first means a reply that fails to parse leaves the gallery with no
        // adapter, rather than showing the previous events.
        rcycleGallery.setAdapter(null);
        try {
            // An empty reply, which is what RequestHandler returns on failure, or an HTML page
            // makes this constructor throw, so control goes straight to the catch.
            JSONObject jsonObject = new JSONObject(JSON_STRING);
            JSONArray result = jsonObject.getJSONArray(Config.TAG_JSON_ARRAY);
            ArrayList<String> dates = new ArrayList<String>();
            ArrayList<String> events = new ArrayList<String>();
            // Two bounds: with six events and five thumbnails the loop stops at i = 5, keeping
            // events 0 to 4.
            for (int i = 0; i < result.length() && i < GalleryAdapter.mThumbIds.length; i++) {
                JSONObject jo = result.getJSONObject(i);
                // getString throws when a key is missing, which abandons the whole list, not just
                // that one event.
                dates.add(jo.getString("EventDate"));
                events.add(jo.getString("EventDescription"));
            }
            SDATE = dates.toArray(new String[dates.size()]);
            SEVENT = events.toArray(new String[events.size()]);
            // The activity is passed, not the application context: the card's popup menu needs it.
            galleryAdapter = new GalleryAdapter(getActivity(), SDATE, SEVENT);
            rcycleGallery.setAdapter(galleryAdapter);
        } catch (Exception e) {
            // A parse failure is only logged; the gallery keeps the null adapter set above.
            e.printStackTrace();
        }
    }

    public void getJSON() {
        try {
            // A local class, so that onPostExecute can write JSON_STRING and call Get_Data on this
            // fragment.
            class GetJSON extends AsyncTask<Void, Void, String> {
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // onPostExecute runs on the main thread, which is why Get_Data may touch the
                    // RecyclerView here.
                    JSON_STRING = s;
                    Get_Data();
                }

                @Override
                protected String doInBackground(Void... params) {
                    RequestHandler rh = new RequestHandler();
                    // Runs off the main thread; the empty map yields an empty form body, so this
                    // is still a POST.
                    return rh.sendPostRequest(Config.URL_GET_GALLERYEVENTS, new HashMap<String, String>());
                }
            }
            GetJSON gj = new GetJSON();
            gj.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        View.OnClickListener menuClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment newFragment;
                // Four ids map to a fragment. Anything else, which among the registered controls
                // is only cmdDeveloperProfile, starts an activity and returns before any
                // transaction.
                switch (v.getId()) {
                    case R.id.cmdCommittee:
                        newFragment = new FragmentCommittee();
                        break;
                    case R.id.cmdSuchna:
                        newFragment = new FragmentSuchna();
                        break;
                    case R.id.cmdVastiPatrak:
                        newFragment = new FragmentVastiPatrak();
                        break;
                    case R.id.cmdGyatiHistory:
                        newFragment = new FragmentGyatiHistory();
                        break;
                    default:
                        startActivity(new Intent(getActivity(), DeveloperProfile.class));
                        return;
                }
                // replace swaps out the dashboard without a back-stack entry, so each section
                // returns through its own main-menu control.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, newFragment).commit();
            }
        };
        rootView.findViewById(R.id.cmdCommittee).setOnClickListener(menuClick);
        rootView.findViewById(R.id.cmdSuchna).setOnClickListener(menuClick);
        rootView.findViewById(R.id.cmdVastiPatrak).setOnClickListener(menuClick);
        rootView.findViewById(R.id.cmdGyatiHistory).setOnClickListener(menuClick);
        rootView.findViewById(R.id.cmdDeveloperProfile).setOnClickListener(menuClick);

        rcycleGallery = (RecyclerView) rootView.findViewById(R.id.rcycleGallery);
        rcycleGallery.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When offline, getJSON is never called, so the gallery keeps no adapter.
        if (isNetworkAvailable()) {
            getJSON();
        } else {
            Snackbar.make(rootView, "Please Check Internet Connection", Snackbar.LENGTH_LONG).show();
        }
        return rootView;
    }
}
