/*
 * Lets the user pick a sound in a dialog and enter a delay in seconds, then starts
 * FartPlayerService with both values as extras; the floating button toggles between start and
 * stop. The chosen sound comes back through the public static choseBtn and soundIndex, which
 * SoundChoserAdapter writes when a row is selected, so the button label also serves as the
 * "nothing chosen" flag. A delayed Runnable posted on the button resets the UI after the delay and
 * shows a Facebook interstitial if one has loaded. An AdMob native ad loads only when a network is
 * available, and lifecycle callbacks pause and resume ads, reload the interstitial and stop the
 * service on destroy.
 */
package com.cyvivel.heavyfartprank.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.cyvivel.heavyfartprank.Activity.services.FartPlayerService;
import com.cyvivel.heavyfartprank.R;

public class FartScheduleFragment extends Fragment {


    private FloatingActionButton fab;
    private Intent serviceIntent;
    /**
     * True from a successful start until a second tap or the delayed reset runs; it decides which
     * branch the fab listener takes.
     */
    private boolean timerStarted = false;
    private View view;
    private LinearLayout native_ad_container;
    private EditText timerInput;
    private NativeExpressAdView nativeExpressAdView;
    private InterstitialAd interstitialAdFB;
    /**
     * Holds the last posted reset so that a stop tap can cancel it through removeCallbacks.
     */
    private Runnable resetFab;
    /**
     * Static so SoundChoserAdapter can write the chosen title into it; text equal to "CHOSE SOUND"
     * means no sound has been picked.
     */
    public static Button choseBtn;
    /**
     * Index into the SoundModel arrays, written by SoundChoserAdapter on select; being static, it
     * starts at 0 and keeps its value across fragment instances.
     */
    public static int soundIndex;
    /**
     * Delay in seconds, parsed from timerInput on each start tap.
     */
    int timer;
    TextView fabIndicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_viewpager_schedule_prank, container, false);

        fab = view.findViewById(R.id.fab);
        timerInput = view.findViewById(R.id.timer_input);

        // Must follow the inflate, because loadAdMobNativeAd looks up its views through the view
        // field.
        loadAdMobNativeAd();

        // One intent is reused for both start and stop; its extras are overwritten on each start.
        serviceIntent = new Intent(getActivity(), FartPlayerService.class);

        choseBtn = view.findViewById(R.id.chose_sound_button);
        fabIndicator = view.findViewById(R.id.fab_indicator);
        fabIndicator.setText("Start");
        // The fab listener compares against this exact text to detect that no sound is chosen, so
        // any change here must be made there too.
        choseBtn.setText("CHOSE SOUND");

        choseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SoundChoserDialog dialog = new SoundChoserDialog();
                dialog.show(getFragmentManager(),"TAG");
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fab toggles. While running, a tap stops the service and restores the Start
                // label and icon.
                if (timerStarted) {

                    getActivity().stopService(serviceIntent);
                    // Cancels the pending reset so it cannot later show an ad or flip the state
                    // after a manual stop.
                    fab.removeCallbacks(resetFab);
                    fab.setImageResource(android.R.drawable.ic_media_play);
                    timerStarted = false;
                    fabIndicator.setText("Start");
                } else {

                    try {

                        // An empty or non-numeric field throws NumberFormatException here, which
                        // is caught below with the enter-time message; for example "" fails and
                        // "15" gives 15.
                        timer = Integer.parseInt(String.valueOf(timerInput.getText()));
                        // No sound picked yet; handled by the NullPointerException catch below
                        if (choseBtn.getText().equals("CHOSE SOUND"))
                            throw new NullPointerException();

                        serviceIntent.putExtra("key_timer", timer);
                        serviceIntent.putExtra("key_soundIndex", soundIndex);

                        if (timerInput.getText().toString().equals("")) {
                            Toast.makeText(getActivity(), "Please Enter time before proceeding", Toast.LENGTH_SHORT).show();
                        } else if(fabIndicator.getText().equals("Start")) {

                            getActivity().startService(serviceIntent);
                            timerStarted = true;
                            fabIndicator.setText("Stop");
                            fab.setImageResource(R.drawable.ic_stop);
                            // After the delay, show the interstitial if one has loaded and reset
                            // the label, icon and flag. The service is not stopped here. The delay
                            // is seconds times 1000, e.g. 30 gives 30000 ms.
                            fab.postDelayed(resetFab = new Runnable() {
                                @Override
                                public void run() {
                                    showFBInterstitial();
                                    fabIndicator.setText("Start");
                                    fab.setImageResource(android.R.drawable.ic_media_play);
                                    timerStarted = false;
                                }
                            },timer * 1000);
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(getActivity(), "Please select a sound", Toast.LENGTH_SHORT).show();
                    } catch (NumberFormatException nfe) {
                        Toast.makeText(getActivity(), "Please Enter time before proceeding", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Creates a new interstitial with the placement id from R.string.fb_interstitial and starts
     * loading it. The listener callbacks are empty, so the load result is seen only through
     * isAdLoaded in showFBInterstitial. Each resume replaces the previous ad object.
     */
    private void loadFBInterstitialAd() {

        interstitialAdFB = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });

        interstitialAdFB.loadAd();

    }

    /**
     * Does nothing unless an ad object exists and has finished loading, so the timer reset still
     * goes ahead without an ad.
     */
    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    public void onPause() {

        // nativeExpressAdView is set only when loadAdMobNativeAd found a connection, hence the
        // null check.
        if (nativeExpressAdView != null) {
            nativeExpressAdView.pause();
        }

        super.onPause();
    }

    /**
     * True when the active network is connected or connecting, and false when there is no active
     * network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * When online, shows the container and loads a default AdMob request into adView. When
     * offline, hides the container and leaves nativeExpressAdView unset. Connectivity is checked
     * once per view creation.
     */
    private void loadAdMobNativeAd() {

        native_ad_container = view.findViewById(R.id.native_ad_container);

        if (isOnline()) {

            native_ad_container.setVisibility(View.VISIBLE);
            nativeExpressAdView = view.findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            nativeExpressAdView.loadAd(request);

        } else {
            native_ad_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {

        loadFBInterstitialAd();
        if (nativeExpressAdView != null) {
            nativeExpressAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        try {
            // Stops the scheduled service along with the fragment; any exception is only logged,
            // so destruction always reaches super.onDestroy.
            getActivity().stopService(serviceIntent);
        } catch (Exception e) {
            Log.d("TAG", "service not found in onDestroy");
        }

        super.onDestroy();
    }
}
