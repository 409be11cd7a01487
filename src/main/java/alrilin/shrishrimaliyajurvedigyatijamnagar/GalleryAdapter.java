/*
 * Binds gallery cards in a RecyclerView: each card shows an image from a fixed URL table plus a
 * date and description taken from two parallel arrays given to the constructor. Tapping a card's
 * more-details icon opens a popup menu and records that card's position in curPosition. Choosing a
 * menu item opens FragmentFullScreen in fragment_main with that position, date and description.
 * The card count comes from SDATE.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    /**
     * Five image URLs; getItem maps a card position to the URL at the same index.
     */
    public static String[] mThumbIds = {
            "https://www.memberportal.example/ssygjimg/ssygjgallery/image1.png",
            "https://www.memberportal.example/ssygjimg/ssygjgallery/image2.png",
            "https://www.memberportal.example/ssygjimg/ssygjgallery/image3.png",
            "https://www.memberportal.example/ssygjimg/ssygjgallery/image4.png",
            "https://www.memberportal.example/ssygjimg/ssygjgallery/image5.png"
    };
    int imageTotal = mThumbIds.length;
    /**
     * Position of the card whose menu was opened last; shared by all cards and read when a menu
     * item is chosen.
     */
    int curPosition=0;
    private Context mContext;
    /**
     * SDATE and SEVENT are parallel: index i holds the date and description of card i.
     */
    public String[] SDATE;
    public String[] SEVENT;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtEvent_Date, txtEvent_Desc;
        public ImageView imgEvent,imgMoreDetails;

        public MyViewHolder(View view) {
            super(view);
            txtEvent_Date = (TextView) view.findViewById(R.id.txtEventDate);
            txtEvent_Desc = (TextView) view.findViewById(R.id.txtEventDescription);
            imgEvent = (ImageView) view.findViewById(R.id.img_event);
            imgMoreDetails = (ImageView) view.findViewById(R.id.img_moredetails);
        }
    }

    public GalleryAdapter(Context mContext, String[] SDATE1, String[] SEVENT1) {
        this.mContext = mContext;
        this.SDATE = SDATE1;
        this.SEVENT = SEVENT1;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_card, parent, false);

        return new MyViewHolder(itemView);
    }
    public String getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every item in menu_gallery leads to the same action, because the listener never checks which
     * menuItem was chosen.
     */
    private void showPopUpMenu(View view) {
        PopupMenu popupMenu=new PopupMenu(mContext,view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_gallery, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Bundle bundle= new Bundle();
                bundle.putInt("imgID",curPosition);
                bundle.putString("eventDate",SDATE[curPosition]);
                bundle.putString("eventDesc",SEVENT[curPosition]);
                Fragment fragmentEventDetails=new FragmentFullScreen();
                fragmentEventDetails.setArguments(bundle);
                // The view's context must be a FragmentActivity, or this cast throws
                // ClassCastException.
                FragmentManager fragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_main,fragmentEventDetails).commit();
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // load the event image using Picasso
        ImageView imageView;
        if (holder.imgEvent==null) {
            imageView=new ImageView(mContext);
        }
        else {
            imageView=holder.imgEvent;
        }
        String uri = getItem(position);
        // Picasso resizes the image to 500 by 500 pixels before showing it.
        Picasso.with(mContext).load(uri)
                .resize(500, 500)
                .into(imageView);
        holder.txtEvent_Date.setText(SDATE[position]);
        holder.txtEvent_Desc.setText(SEVENT[position]);
        holder.imgMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu(holder.imgMoreDetails);
                // Assigning after show() still comes before any item click, since choosing an item
                // needs a later tap on the popup.
                curPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // SEVENT and the URL table are read at the same positions, so each must be at least as
        // long as SDATE.
        return SDATE.length;
    }

}
