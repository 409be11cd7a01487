/*
 * Binds member profile cards in a RecyclerView from nine parallel string arrays given to the
 * constructor, one per attribute such as number, name, education, blood group, occupation and
 * address. Each card also loads a photo from a fixed two-entry URL table by its position. The card
 * count is the size of that table, not of the arrays.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import customfonts.MyTextView;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyProfileViewHolder> {

    /**
     * Card photo URLs, chosen by card position in getItem.
     */
    public static String[] mThumbIds = {
            "https://www.memberportal.example/ssygj_gallery/image1.png",
            "https://www.memberportal.example/ssygj_gallery/image2.png"
    };
    /**
     * The item count is one per thumbnail (2) regardless of array length, so every array passed in
     * must hold at least two entries.
     */
    int imageTotal = mThumbIds.length;
    int curPosition=0;
    private Context mContext;
    /**
     * Parallel arrays: index i of each holds one attribute of card i; the constructor stores the
     * caller's array references.
     */
    private String[] SMEMNO;
    private String[] SMEMNAME;
    private String[] SMEMDOB;
    private String[] SMEMDOP;
    private String[] SMEMEDUCATION;
    private String[] SMEMBG;
    private String[] SMEMMARITIALSTATUS;
    private String[] SMEMOCCUPATION;
    private String[] SMEMADDRESS;

    public class MyProfileViewHolder extends RecyclerView.ViewHolder {
        public MyTextView txtMemSrNo,txtMemName,txtMemDOB,txtMemDOP,txtMemEducation,txtMemBG,txtMemOccupation,txtMemMaritialStatus,txtMemAddress;
        public ImageView imgProPic;

        /**
         * Looks up every text view and the photo view once per holder, so each bind only sets
         * values.
         */
        public MyProfileViewHolder(View view) {
            super(view);
            txtMemSrNo = (MyTextView) view.findViewById(R.id.txtMemSrNo);
            txtMemName = (MyTextView) view.findViewById(R.id.txtMemName);
            txtMemDOB = (MyTextView) view.findViewById(R.id.txtMemDOB);
            txtMemDOP = (MyTextView) view.findViewById(R.id.txtMemDOP);
            txtMemEducation = (MyTextView) view.findViewById(R.id.txtMemEducation);
            txtMemBG = (MyTextView) view.findViewById(R.id.txtMemBG);
            txtMemOccupation = (MyTextView) view.findViewById(R.id.txtMemOccupation);
            txtMemMaritialStatus = (MyTextView) view.findViewById(R.id.txtMemMaritialStatus);
            txtMemAddress = (MyTextView) view.findViewById(R.id.txtMemAddress);
            imgProPic = (ImageView) view.findViewById(R.id.img_member);
        }
    }

    public ProfileAdapter(Context context,
                          String[] MemberNo,
                          String[] MemberName,
                          String[] MemberDOB,
                          String[] MemberDOP,
                          String[] MemberEducation,
                          String[] MemberBG,
                          String[] MemberMaritialStatus,
                          String[] MemberOccupation,
                          String[] MemberAddress) {
        this.mContext = context;
        this.SMEMNO = MemberNo;
        this.SMEMNAME = MemberName;
        this.SMEMDOB = MemberDOB;
        this.SMEMDOP = MemberDOP;
        this.SMEMEDUCATION = MemberEducation;
        this.SMEMBG = MemberBG;
        this.SMEMMARITIALSTATUS = MemberMaritialStatus;
        this.SMEMOCCUPATION = MemberOccupation;
        this.SMEMADDRESS = MemberAddress;
        // Runs before any RecyclerView can have this adapter set, so no observer receives the
        // notice yet.
        notifyDataSetChanged();
    }

    @Override
    public MyProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profilecard, parent, false);

        return new MyProfileViewHolder(itemView);
    }
    /**
     * Positions stay in range because getItemCount returns mThumbIds.length.
     */
    public String getItem(int position) {
        return mThumbIds[position];
    }

    @Override
    public void onBindViewHolder(final MyProfileViewHolder holderProfile, int position) {
        // Sets all nine text views on every bind, so a recycled holder keeps no text from an
        // earlier card.
        holderProfile.txtMemSrNo.setText(SMEMNO[position]);
        holderProfile.txtMemName.setText(SMEMNAME[position]);
        holderProfile.txtMemDOB.setText(SMEMDOB[position]);
        holderProfile.txtMemDOP.setText(SMEMDOP[position]);
        holderProfile.txtMemEducation.setText(SMEMEDUCATION[position]);
        holderProfile.txtMemBG.setText(SMEMBG[position]);
        holderProfile.txtMemOccupation.setText(SMEMOCCUPATION[position]);
        holderProfile.txtMemMaritialStatus.setText(SMEMMARITIALSTATUS[position]);
        holderProfile.txtMemAddress.setText(SMEMADDRESS[position]);
        // The logo shows until the image loads.
        Picasso.with(mContext).load(getItem(position)).placeholder(R.drawable.logo).fit().centerCrop().into(holderProfile.imgProPic);
    }

    @Override
    public int getItemCount() {
        return imageTotal;
    }

}
