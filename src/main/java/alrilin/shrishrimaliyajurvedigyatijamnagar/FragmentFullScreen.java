/*
 * Fills the full view of one event from its arguments. Picasso loads the thumbnail with the logo
 * as a placeholder, and two MyTextViews take the date and the description. The main-menu control
 * puts a new FragmentDashboard into fragment_main.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import customfonts.MyTextView;

/**
 * One gallery event in full: image GalleryAdapter.mThumbIds[imgID], its date and description, from
 * the arguments "imgID", "eventDate" and "eventDesc" that GalleryAdapter's popup menu passes.
 */
public class FragmentFullScreen extends Fragment {

    public FragmentFullScreen() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_screen, container, false);
        Bundle bundle = getArguments();
        ImageView imgEvent = (ImageView) view.findViewById(R.id.imgFullEvent);
        // imgID indexes mThumbIds directly, so it must lie between 0 and mThumbIds.length - 1;
        // Get_Data keeps the number of cards, and therefore of positions, inside that range.
        Picasso.with(getContext()).load(GalleryAdapter.mThumbIds[bundle.getInt("imgID")])
                .placeholder(R.drawable.logo)
                .into(imgEvent);
        ((MyTextView) view.findViewById(R.id.txtFullEventDate)).setText(bundle.getString("eventDate"));
        ((MyTextView) view.findViewById(R.id.txtFullEventDescription)).setText(bundle.getString("eventDesc"));
        view.findViewById(R.id.cmdMainMenuFromFullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dashboard runs onCreateView again, so it checks the network and fetches
                // the events anew.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, new FragmentDashboard()).commit();
            }
        });
        return view;
    }
}
