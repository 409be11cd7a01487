/*
 * Builds one ImageView per history image and hands each one to Picasso for an asynchronous load
 * into the vertical lytHistoryImages layout. The back control puts a new FragmentGyatiHistory into
 * fragment_main.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

/**
 * The history images after "imgID" up to and including "imgEndID", the arguments that
 * FragmentGyatiHistory passes: imgID 0 and imgEndID 16 show image1.png to image16.png.
 */
public class FragmentFullGyatiSamachar extends Fragment {

    public FragmentFullGyatiSamachar() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_gyati_samachar, container, false);
        Bundle bundle = getArguments();
        LinearLayout lytImages = (LinearLayout) view.findViewById(R.id.lytHistoryImages);
        // The start is exclusive and the end inclusive: imgID 0 and imgEndID 24 give n = 1 to 24,
        // which is 24 views. If imgEndID is not greater than imgID, no view is added.
        for (int n = bundle.getInt("imgID") + 1; n <= bundle.getInt("imgEndID"); n++) {
            ImageView image = new ImageView(getContext());
            // The view is added before its load starts, so the layout already holds one child per
            // image while the placeholders show.
            lytImages.addView(image);
            // The logo shows until the file arrives, and each image is scaled to 500 by 500
            // pixels.
            Picasso.with(getContext()).load(Config.URL_GET_HISTORY_IMG + "image" + n + ".png")
                    .placeholder(R.drawable.logo)
                    .resize(500, 500)
                    .into(image);
        }
        view.findViewById(R.id.cmdBackFromFullGyatiSamachar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh FragmentGyatiHistory replaces this one; no back-stack entry is used.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, new FragmentGyatiHistory()).commit();
            }
        });
        return view;
    }
}
