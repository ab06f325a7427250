/*
 * Builds the home screen, which has two modes that the bottom icons switch between. The first is a
 * category pager whose tab titles come from the "data" array of the JSON returned by
 * Constant.load_appdata. The second is a Saved/Collection pager driven by a TabLayout.
 * setSelectTab shows one pager and its tab strip and hides the other, and onClick routes icon taps
 * to it or opens other screens. The static handler lets other code switch this screen to the saved
 * mode, and it passes the same message on to Saved.handler. Pressing back opens an exit dialog
 * instead of closing the screen.
 */
package com.example.vido_image_status;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.vido_image_status.fragment.Collection;
import com.example.vido_image_status.fragment.PageFragmentCelebration;
import com.example.vido_image_status.fragment.PageFragmentDays;
import com.example.vido_image_status.fragment.PageFragmentFashion;
import com.example.vido_image_status.fragment.PageFragmentFood;
import com.example.vido_image_status.fragment.PageFragmentHot;
import com.example.vido_image_status.fragment.PageFragmentLove;
import com.example.vido_image_status.fragment.PageFragmentMarvellous;
import com.example.vido_image_status.fragment.PageFragmentNew;
import com.example.vido_image_status.fragment.PageFragmentPaper;
import com.example.vido_image_status.fragment.PageFragmentPolaraid;
import com.example.vido_image_status.fragment.PageFragmentSeason;
import com.example.vido_image_status.fragment.PageFragmentShape;
import com.example.vido_image_status.fragment.PageFragmentTrending;
import com.example.vido_image_status.fragment.Saved;
import com.example.vido_image_status.utils.AppOpenManager;
import com.example.vido_image_status.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stand.image.lib.imagetasklib.bitmaputils.Toaster;

public class Dashboard extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    BaseActivity baseActivity;
    private int noOfTabs = 15;
    /**
     * In this class it is read only for the OpenMyPost message code.
     */
    Constant c = Constant.getInstance();

    ViewPager viewpager, viewpager2;
    TabLayout tabLayout;
    SmartTabLayout viewpagertab;
    Dialog exitDialog = null;
    /**
     * Static so other screens can post c.OpenMyPost here. It is replaced each time onCreate runs,
     * stays null until then and is cleared in onDestroy.
     */
    public static Handler handler;
    /**
     * Static, so the instance made by the latest onCreate stays referenced after this activity is
     * gone; it is assigned only when ads are enabled.
     */
    private static AppOpenManager appOpenManager;
    AppCompatImageView btnAdd, mypostIcon, btn_setting, templateIcon, btn_insta;
    AppCompatTextView txtTemplate, textMypost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        baseActivity = this;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.white));
        // Must run before anything touches the views, because it ends by calling setSelectTab(0),
        // which uses templateIcon, the pagers and both tab strips.
        findViewById();
        // Created after the views exist, because handling a message calls setSelectTab, which
        // reads those view fields.
        iniHandler();
        // Checked on every onCreate, so a loaded interstitial is shown each time this activity is
        // created while ads are on.
        if (Constant.isAdShow) {
            if (Constant.mInterstitialAd != null) {
                Constant.mInterstitialAd.show(baseActivity);
            }
        }
        if (Constant.isAdShow) {
            appOpenManager = new AppOpenManager(this);
        }
        // A VmPolicy built from an empty builder enables no detections and no penalties, and
        // setting it replaces any VM policy installed earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that code posting after destruction finds null instead of a handler bound to
        // this finished activity's views; senders must check for null before sending.
        handler = null;
    }

    private void iniHandler() {
        // Uses the no-Looper constructor from onCreate, so it binds to the main thread's looper
        // and the view changes in setSelectTab happen on the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Switches to the saved mode (any position other than 0 shows viewpager2), then
                // forwards a new Message with the same code, because a Message that is still being
                // dispatched cannot be sent again.
                if (msg.what == c.OpenMyPost) {
                    setSelectTab(1);
                    if (Saved.handler != null) {
                        Message message = new Message();
                        message.what = c.OpenMyPost;
                        Saved.handler.sendMessage(message);
                    }
                }
                // Returning false also lets Handler.handleMessage run, and the base implementation
                // does nothing.
                return false;
            }
        });
    }

    /**
     * Bottom pager adapter: position 0 is Saved and position 1 is Collection, and any other
     * position returns null. tabCount must therefore stay at 2 or less. As a state adapter, it
     * destroys fragments that leave the offscreen window and rebuilds them from saved state.
     */
    public class Pager extends FragmentStatePagerAdapter {
        int tabCount;

        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Saved();
                case 1:
                    return new Collection();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * A private no-argument overload; the calls inside that pass an id still resolve to the
     * platform's findViewById.
     */
    private void findViewById() {
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        btn_insta = findViewById(R.id.btn_insta);
        btn_setting = findViewById(R.id.btn_setting);
        btn_insta.setOnClickListener(this);
        btn_setting.setOnClickListener(this);

        /*********** Bottom View Pager ************/
        viewpager2 = findViewById(R.id.viewpager2);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#605160"));
        //add two tabs programmatically
        tabLayout.addTab(tabLayout.newTab().setText("Saved"));
        tabLayout.addTab(tabLayout.newTab().setText("Collection"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The count is read after both tabs are added, so it is 2. Adding a tab here without a
        // matching case in getItem would make the pager receive a null fragment.
        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewpager2.setAdapter(adapter);

        // Tab click to page: selecting tab 1 moves viewpager2 to the Collection page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Page swipe to tab: setScrollPosition only moves the indicator and highlight without
        // selecting the tab, so onTabSelected is not fired back and the two listeners do not loop.
        viewpager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int cPage;

            @Override
            public void onPageSelected(int position) {
                cPage = position;
                tabLayout.setScrollPosition(cPage, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });

        //set view Pager
        templateIcon = findViewById(R.id.templateIcon);
        mypostIcon = findViewById(R.id.mypostIcon);
        txtTemplate = findViewById(R.id.txtTemplate);
        textMypost = findViewById(R.id.textMypost);
        viewpager = findViewById(R.id.viewpager);
        viewpagertab = findViewById(R.id.viewpagertab);
        try {
            // The app data is expected to be a JSON object whose "data" array lists the categories
            // in display order.
            String db_string = Constant.load_appdata(baseActivity);
            JSONObject obj = new JSONObject(db_string);
            Constant.categoryArray = new JSONArray();
            // Stored in the static Constant.categoryArray, so the parsed list stays reachable
            // outside this screen.
            Constant.categoryArray = obj.getJSONArray("data");
            // Binds array entries 0 to 12, in order, to fixed fragment classes. For example, the
            // cat_name of entry 2 becomes the third tab title and that tab shows
            // PageFragmentTrending. Entries past 12 are ignored. If there are fewer than 13
            // entries, or any entry lacks cat_name, a JSONException jumps to the catch and no
            // adapter is set.
            FragmentPagerItemAdapter cadapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add(Constant.categoryArray.getJSONObject(0).getString("cat_name"), PageFragmentNew.class)
                    .add(Constant.categoryArray.getJSONObject(1).getString("cat_name"), PageFragmentHot.class)
                    .add(Constant.categoryArray.getJSONObject(2).getString("cat_name"), PageFragmentTrending.class)
                    .add(Constant.categoryArray.getJSONObject(3).getString("cat_name"), PageFragmentCelebration.class)
                    .add(Constant.categoryArray.getJSONObject(4).getString("cat_name"), PageFragmentDays.class)
                    .add(Constant.categoryArray.getJSONObject(5).getString("cat_name"), PageFragmentSeason.class)
                    .add(Constant.categoryArray.getJSONObject(6).getString("cat_name"), PageFragmentShape.class)
                    .add(Constant.categoryArray.getJSONObject(7).getString("cat_name"), PageFragmentPaper.class)
                    .add(Constant.categoryArray.getJSONObject(8).getString("cat_name"), PageFragmentMarvellous.class)
                    .add(Constant.categoryArray.getJSONObject(9).getString("cat_name"), PageFragmentPolaraid.class)
                    .add(Constant.categoryArray.getJSONObject(10).getString("cat_name"), PageFragmentFashion.class)
                    .add(Constant.categoryArray.getJSONObject(11).getString("cat_name"), PageFragmentLove.class)
                    .add(Constant.categoryArray.getJSONObject(12).getString("cat_name"), PageFragmentFood.class)


                    .create());

            // setViewPager must follow setAdapter, because SmartTabLayout builds its tab strip
            // from the pager's adapter count and titles.
            viewpager.setAdapter(cadapter);
            viewpagertab.setViewPager(viewpager);
            viewpager.getCurrentItem();

            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } catch (JSONException e) {
            // On a parse failure the exception is only logged, so the category pager stays without
            // an adapter.
            e.printStackTrace();
        }
        // Also reached after a JSONException, so the screen opens in category mode even if that
        // pager is empty.
        setSelectTab(0);
    }

    /**
     * Resets both icons and labels to the unselected look, then highlights one. 0 means category
     * mode and any other value means saved mode. For example, the handler's setSelectTab(1) shows
     * viewpager2 and tabLayout and hides viewpager and viewpagertab. Click listeners are attached
     * here, so the icons respond only after the first call.
     */
    private void setSelectTab(int tabPosition) {
        templateIcon.setBackgroundResource(R.drawable.ic_template_tab);
        mypostIcon.setBackgroundResource(R.drawable.ic_save_tab);
        txtTemplate.setTextColor(getResources().getColor(R.color.grey_3));
        textMypost.setTextColor(getResources().getColor(R.color.grey_3));
        templateIcon.setOnClickListener(this);
        mypostIcon.setOnClickListener(this);
        txtTemplate.setOnClickListener(this);
        textMypost.setOnClickListener(this);
        if (tabPosition == 0) {
            templateIcon.setBackgroundResource(R.drawable.ic_template_tab_selected);
            txtTemplate.setTextColor(getResources().getColor(R.color.grey_1));
            viewpager.setVisibility(View.VISIBLE);
            viewpagertab.setVisibility(View.VISIBLE);
            viewpager2.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else {
            mypostIcon.setBackgroundResource(R.drawable.ic_save_tab_selected);
            textMypost.setTextColor(getResources().getColor(R.color.grey_1));
            viewpager.setVisibility(View.GONE);
            viewpagertab.setVisibility(View.GONE);
            viewpager2.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity, because this activity is the shared listener for every
        // button and icon.
        if (v == templateIcon || v == txtTemplate) {
            setSelectTab(0);
        } else if (v == mypostIcon || v == textMypost) {
            setSelectTab(1);
        } else if (v == btn_insta) {
            openInstaPage();
        } else if (v == btn_setting) {
            switchActivity(baseActivity, Setting.class);
        } else if (v == btnAdd) {
            try {
                // The drawable id is resolved by name and sent as the "frame" extra; getIdentifier
                // returns 0 instead of throwing when there is no such name.
                int img_id = getResources().getIdentifier("fashion_6", "drawable", getPackageName());
                Intent i = new Intent(getApplicationContext(), Main_image_change_view.class);
                i.putExtra("frame", img_id);
                startActivity(i);
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        }
    }

    /**
     * First tries to open the page in the Instagram app by restricting the intent to its package.
     * If that app is missing, ActivityNotFoundException triggers an open of the same link with any
     * handler. The outer catch only logs a failure of that fallback.
     */
    private void openInstaPage() {
        try {
            Uri uri = Uri.parse("https://www.instagram.com/example.app.page/");
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
            instagramIntent.setPackage("com.instagram.android");
            try {
                startActivity(instagramIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/example.app.page/")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; only the
        // dialog's yes button finishes it.
        exitDialog();
    }

    private void exitDialog() {

        // A new dialog is built on every back press, and the banner is added to it only when ads
        // are enabled.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final AppCompatTextView yesButton = exitDialog.findViewById(R.id.button_yes);
        AppCompatTextView noButton = exitDialog.findViewById(R.id.button_no);

        final LinearLayout adContainer = exitDialog.findViewById(R.id.adManagerAdView);
        if (Constant.isAdShow) {
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.banner_ad_id);
            adContainer.addView(mAdView);
            AdRequest adManagerAdRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adManagerAdRequest);
        }
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Cancelling the dialog as well as finishing the activity keeps the dialog from
                // still being attached when the activity's window is destroyed.
                exitDialog.cancel();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.cancel();
            }
        });
        if (exitDialog != null) {
            // Not shown once the activity is finishing, because a dialog cannot attach to a window
            // that is closing.
            if (!exitDialog.isShowing() && !isFinishing()) {
                exitDialog.show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
