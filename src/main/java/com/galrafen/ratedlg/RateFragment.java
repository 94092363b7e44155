/*
 * Shows a rating dialog whose layout and view IDs are looked up by name in the host app's
 * resources. A rating of 4 or 5 opens the store listing for the stored package name, falling back
 * to the web listing when no store app can open it. Any other rating opens an email chooser with a
 * feedback subject naming the app. The package name survives dialog recreation through the saved
 * instance state.
 */
package com.galrafen.ratedlg;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class RateFragment extends DialogFragment {
    public static final String TAG = "RateFragment";
    
    private ImageButton closeBtn;
    private RatingBar ratingBar;
    /**
     * Empty until setPackageName is called, and restored in onCreateView after recreation.
     */
    private String package_name = "";
    RateFragment me = this;
    
    public void setPackageName( String pname ) {
    	package_name = pname;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("package_name", package_name);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        dlg.getWindow().setBackgroundDrawableResource( R.drawable.common_full_open_on_phone );
        return dlg;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
  	
    	// After recreation the setter is not called again, so the saved name replaces the empty
    	// default.
    	if (savedInstanceState != null) package_name = savedInstanceState.getString("package_name");
    	final Activity activity = UnityPlayer.currentActivity;
    	final String packageName = activity.getPackageName();
    	// getIdentifier resolves by name at runtime in the host package, so the rate_dlg layout
    	// and the closeBtn and rating_bar IDs must exist there; a missing name yields 0.
    	final int layoutID = activity.getResources().
    			getIdentifier("rate_dlg", "layout", packageName);
    	final int closeBtnID = activity.getResources().
    			getIdentifier("closeBtn", "id", packageName);
    	final int rating_barID = activity.getResources().
    			getIdentifier("rating_bar", "id", packageName);	
        View view = inflater.inflate(layoutID, container);
        
        closeBtn = (ImageButton) (view.findViewById( closeBtnID ));
 	   	closeBtn.setOnClickListener(new View.OnClickListener() {

		    public void onClick(View v) {
			     if(v.equals(closeBtn)) {
			    	 getDialog().dismiss();
			     }
		    }
	    });
 	   	
 	   	ratingBar = (RatingBar) view.findViewById(rating_barID);
 	   	ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

		    @Override
		    public void onRatingChanged(RatingBar ratingBar, float rating,
				    boolean fromUser) {
		        ratingBar.setRating(rating);
		        // The float is compared exactly, so a half-star rating such as 4.5 takes the email
		        // branch.
		        if ( rating == 4 || rating == 5 ) {
		        	// go to the store listing
 		            Uri uri = Uri.parse("market://details?id=" + package_name);
		            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		            try{
		            	// The market scheme needs a store app; without one,
		            	// ActivityNotFoundException sends the user to the web listing instead.
		            	startActivity(goToMarket);
		            }catch (ActivityNotFoundException e){
 		            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
		            }	
		            
		        } else {
		        	// send email action
		        	Intent emailIntent  = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse("mailto:support@feedback.example"));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback From " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()) );				
					try {
						// The chooser lets the user pick a mail client; if no app can handle the
						// mailto intent, a short toast is shown instead.
						RateFragment.this.startActivity(Intent.createChooser (emailIntent, "Send email using...")); 
						}
					catch(ActivityNotFoundException ex)
					{
					    Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
					} 	        	
		        }
		    }
    	});
 	   	
        return view;
    }
}
