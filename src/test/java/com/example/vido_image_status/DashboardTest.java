/*
 * Robolectric tests that build the Dashboard activity and drive it through clicks, pager moves and
 * handler messages, then check the intents it starts, which views are shown and the dialogs it
 * opens. Each test builds its own activity with setup(), which takes it through create, start and
 * resume, so its views and pager adapters exist before any click. The shared helpers idle and
 * fragment let a test wait for posted main-looper work, such as fragment creation, and then find
 * the fragment that work attached. The @After hook resets the static Constant.isAdShow so the
 * value one test sets does not carry into the next.
 */
package com.example.vido_image_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.vido_image_status.fragment.Collection;
import com.example.vido_image_status.fragment.PageFragmentTrending;
import com.example.vido_image_status.fragment.Saved;
import com.example.vido_image_status.utils.Constant;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Runs every task queued on the main looper, so work posted by a pager move or a handler
     * message has happened before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the activity's attached fragments and returns the first one that is an instance of
     * type, subclasses included, or null when none is attached; callers dereference the result, so
     * a missing fragment fails the test with a NullPointerException.
     */
    static <T extends Fragment> T fragment(Dashboard dashboard, Class<T> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @After
    public void adsBackOn() {
        Constant.isAdShow = true;
    }

    @Test
    public void startShowsThirteenCategoryTabsFromTheData() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        assertEquals(13, pager.getAdapter().getCount());
        SmartTabLayout tabs = dashboard.findViewById(R.id.viewpagertab);
        StringBuilder titles = new StringBuilder("Home screen categories:");
        // Prints all 13 titles for inspection; only index 0 and index 12, the last tab, are
        // asserted.
        for (int i = 0; i < 13; i++) {
            titles.append(' ').append(((TextView) tabs.getTabAt(i)).getText());
        }
        System.out.println(titles);
        assertEquals("New", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Food", ((TextView) tabs.getTabAt(12)).getText().toString());
    }

    @Test
    public void tappingAPreviewOfAPageOpensTheEditorWithItsCategoryFrame() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        // Selecting page 2 and then idling lets the pager attach that page's fragment before it is
        // looked up.
        pager.setCurrentItem(2);
        idle();
        RecyclerView rec = fragment(dashboard, PageFragmentTrending.class).getView().findViewById(R.id.rec);
        assertEquals(2, rec.getAdapter().getItemCount());
        rec.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Main_image_change_view.class.getName(), started.getComponent().getClassName());
        // The frame extra is a drawable resource id, turned here into its entry name; if the extra
        // were missing, the default 0 would make getResourceEntryName throw
        // Resources.NotFoundException, so the test fails either way.
        String frame = dashboard.getResources().getResourceEntryName(started.getIntExtra("frame", 0));
        assertTrue(frame, frame.startsWith("trending_"));
    }

    @Test
    public void plusOpensTheEditorWithFashion6() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.btnAdd).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Main_image_change_view.class.getName(), started.getComponent().getClassName());
        // Compares the raw drawable id rather than its name, because the plus button must open one
        // fixed frame.
        assertEquals(R.drawable.fashion_6, started.getIntExtra("frame", 0));
    }

    @Test
    public void bottomBarAndOpenMyPostSwitchBetweenCategoriesAndSaved() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        View categories = dashboard.findViewById(R.id.viewpager);
        View saved = dashboard.findViewById(R.id.viewpager2);
        // mypostIcon hides the category pager and shows the saved pager with its tab layout;
        // txtTemplate reverses the swap.
        dashboard.findViewById(R.id.mypostIcon).performClick();
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tabLayout).getVisibility());
        dashboard.findViewById(R.id.txtTemplate).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, saved.getVisibility());

        // The same switch reached another way: an OpenMyPost message goes to Dashboard's static
        // handler and only takes effect once idle() delivers it. The test then checks that the
        // Saved fragment is attached and that its static handler is set.
        Message message = new Message();
        message.what = Constant.OpenMyPost;
        Dashboard.handler.sendMessage(message);
        idle();
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertNotNull(fragment(dashboard, Saved.class));
        assertNotNull(Saved.handler);
    }

    @Test
    public void collectionShowsTheNativeAdTemplateOnlyWhenAdsAreOn() {
        // Set before the activity is built, so any code that reads it during creation already sees
        // false.
        Constant.isAdShow = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Page 1 of the saved pager holds the Collection fragment.
        dashboard.findViewById(R.id.mypostIcon).performClick();
        ((ViewPager) dashboard.findViewById(R.id.viewpager2)).setCurrentItem(1);
        idle();
        Collection collection = fragment(dashboard, Collection.class);
        assertEquals(View.GONE, collection.getView().findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void settingsOpenSettingWithTheVersion() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.btn_setting).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Setting.class.getName(), started.getComponent().getClassName());
        // Builds Setting from the exact intent Dashboard started, so any extras it carried reach
        // the new activity.
        Setting setting = Robolectric.buildActivity(Setting.class, started).setup().get();
        assertEquals("Version 1.5", ((TextView) setting.findViewById(R.id.txt_version)).getText().toString());
        setting.findViewById(R.id.img_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void instagramButtonOpensThePageInTheInstagramApp() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Robolectric records the started intent even though no Instagram app is installed, so the
        // action, target package and URL can be checked.
        dashboard.findViewById(R.id.btn_insta).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.instagram.android", started.getPackage());
        assertEquals("https://www.instagram.com/example.app.page/", started.getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Back does not finish at once; it shows a confirm dialog, and getLatestDialog returns the
        // one shown most recently. Tapping no only dismisses it, while a second back shows a new
        // dialog whose yes button finishes the activity.
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void switchActivityForResultWithABundleStartsTheScreenForItsResult() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        // The request code and the bundle's extras must both reach the intent, which
        // getNextStartedActivityForResult captures together with the code.
        dashboard.switchActivityForResult(dashboard, Setting.class, 7, bundle);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Setting.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("value", started.intent.getStringExtra("key"));
    }
}
